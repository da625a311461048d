/*
 * Carries one user's identity-card record: photo URLs, the details read from the card, validity
 * and audit dates, and the audit status and rejection message. It extends BaseForm, is filled from
 * the server response and is sent back whole as the upload body. Dates come in paired fields, and
 * formatTime copies each display (Note) value over its plain counterpart. isUploadEmpty and
 * isCardUrlEmpty let callers check what is still missing before upload.
 */
package com.elnoria.hschefu.supplier.module.idcard.bean;

import com.elnoria.hschefu.supplier.model.form.BaseForm;

public class UserCardBean extends BaseForm {


    private int id;

    private int userId;

    /**
     * 证件照地址
     */
    private String frontUrl;

    private String backUrl;

    private String handUrl;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private int sex;

    /**
     * 民族
     */
    private String nation;

    /**
     * 生日
     */
    private String birthday;

    /**
     * Display form of the birthday, which formatTime copies into birthday.
     */
    private String birthdayNote;

    /**
     * 家庭住址
     */
    private String address;

    /**
     * 签发机关
     */
    private String issuingAuthority;

    /**
     * 证件号码
     */
    private String certNo;

    /**
     * 有效期开始时间
     */
    private String validityStartDate;

    /**
     * Display form of the validity start date, read by formatTime; its getter and setter use the
     * same spelling.
     */
    private String validtyStartDateNote;

    /**
     * 有效期结束时间
     */
    private String validityEndDate;

    private String validityEndDateNote;

    /**
     * 审核时间
     */
    private String auditTime;

    /**
     * Display form of the audit time, which formatTime copies into auditTime.
     */
    private String auditTimeNote;

    private int auditor;

    /**
     *证件认证状态
     */
    private int certStatus = -1;

    /**
     * 证件类型
     */
    private int certType = 1;


    /**
     * 审核拒绝时填写的驳回信息
     */
    private String msg;

    /**
     * True when any text field needed for upload is null or sex is still 0, the int default. Only
     * null is checked, so an empty string counts as filled. birthdayNote, certType and the audit
     * fields are not part of the check.
     */
    public boolean isUploadEmpty(){
        if(address == null || backUrl == null || birthday == null || certNo == null
                || frontUrl == null || handUrl == null || issuingAuthority == null
                || name == null || nation == null || validityStartDate == null || validityEndDate == null
                || sex == 0
                ){
            return true;
        }
        return false;
    }

    /**
     * True when any of the three photo URLs is null; the text fields are ignored.
     */
    public boolean isCardUrlEmpty(){
        return backUrl == null || handUrl == null || frontUrl == null;
    }


    /**将显示用的数据给到对应的位置*/
    public void formatTime(){
        // Overwrites rather than merges: a null Note value clears the matching field. A second
        // call changes nothing, because the Note fields are left as they were.
        birthday = birthdayNote;
        auditTime = auditTimeNote;
        validityStartDate = validtyStartDateNote;
        validityEndDate = validityEndDateNote;
    }


    /**********************getAndSet*********************/
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public int getCertType() {
        return certType;
    }

    /**
     * Accepts any int; the field starts at 1 until set here.
     */
    public void setCertType(int certType) {
        this.certType = certType;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getHandUrl() {
        return handUrl;
    }

    public void setHandUrl(String handUrl) {
        this.handUrl = handUrl;
    }

    public String getIssuingAuthority() {
        return issuingAuthority;
    }

    public void setIssuingAuthority(String issuingAuthority) {
        this.issuingAuthority = issuingAuthority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAuditor() {
        return auditor;
    }

    public void setAuditor(int auditor) {
        this.auditor = auditor;
    }



    public int getCertStatus() {
        return certStatus;
    }

    /**
     * The field starts at -1 until set here or by the server response.
     */
    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditTimeNote() {
        return auditTimeNote;
    }

    public void setAuditTimeNote(String auditTimeNote) {
        this.auditTimeNote = auditTimeNote;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthdayNote() {
        return birthdayNote;
    }

    public void setBirthdayNote(String birthdayNote) {
        this.birthdayNote = birthdayNote;
    }

    public String getValidityEndDate() {
        return validityEndDate;
    }

    public void setValidityEndDate(String validityEndDate) {
        this.validityEndDate = validityEndDate;
    }

    public String getValidityEndDateNote() {
        return validityEndDateNote;
    }

    public void setValidityEndDateNote(String validityEndDateNote) {
        this.validityEndDateNote = validityEndDateNote;
    }

    public String getValidityStartDate() {
        return validityStartDate;
    }

    public void setValidityStartDate(String validityStartDate) {
        this.validityStartDate = validityStartDate;
    }

    public String getValidtyStartDateNote() {
        return validtyStartDateNote;
    }

    public void setValidtyStartDateNote(String validtyStartDateNote) {
        this.validtyStartDateNote = validtyStartDateNote;
    }
}
