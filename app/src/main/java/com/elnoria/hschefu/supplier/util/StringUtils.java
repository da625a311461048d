/*
 * Static helpers for checking, converting, formatting and hashing text, with no shared mutable
 * state. Each regex check first rejects blank input through isEmpty and then needs a whole-string
 * match against a precompiled pattern. The parse helpers catch any exception, print its stack
 * trace and return a default, so callers never see a parse failure. The comma formatters take an
 * int amount in fen, keep only the whole part after dividing by 100, and put a comma between each
 * group of three digits. The hex helpers convert between bytes and base-16 text, and Str2MD5
 * builds a lowercase hex digest.
 */
package com.elnoria.hschefu.supplier.util;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {


    //邮箱
    private static final Pattern emailer = Pattern.compile("");

    //手机号码
    private static final Pattern phone = Pattern.compile("");

    //验证码
    private static final Pattern code = Pattern.compile("");


    //姓名
    private static final Pattern name = Pattern.compile("");

    //汉字
    private static final Pattern chinese = Pattern.compile("");

    //数字
    private static final Pattern number = Pattern.compile("");

    //字母数字
    private static final Pattern abc = Pattern.compile("");

    //特殊符号
    private static final Pattern symbol = Pattern.compile("");


    //银行卡
    private static final Pattern cardId = Pattern.compile("\\d{17}[0-9X]");


    /**
     * 判断字符串是否为空  （null 或者 "" 或 空字符）
     *
     * @param input
     * @return 为空 true  不为空 false
     */
    public static boolean isEmpty(CharSequence input) {
        // Starts true so that both the early exit and a scan that finds only whitespace report
        // blank. Only space, tab, CR and LF count as blank, so a form feed or a non-breaking space
        // makes the input non-empty. Example: " \t\n" scans to the end and returns true, while "
        // a" returns false at index 1.
        boolean isEmpty = true;
        if (input == null || "".equals(input) || input.length() == 0)
            return isEmpty;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return isEmpty;
    }
    /**
     * 判断多个字符串是否为空
     * @param strs
     * @return 有一个为空 true  全部不为空 false
     */
    public static boolean isEmpty(CharSequence... strs){
        // Returns true as soon as one element is blank, and a null element counts as blank. An
        // empty argument list skips the loop and returns false.
        boolean isEmpty = false;
        for(CharSequence csq:strs){
            if(isEmpty(csq)){
                isEmpty = true;
                break;
            }
        }
        return isEmpty;
    }
    /**
     * 判断是否是邮箱
     * @param email
     * @return
     */
    public static boolean isEmail(CharSequence email){
        // The blank check runs first because passing null to matcher would throw.
        if(isEmpty(email)){
            return false;
        }
        return emailer.matcher(email).matches();
    }


    public static boolean isCardId(CharSequence card){
        if(isEmpty(card)){
            return false;
        }
        // The pattern needs exactly 17 digits followed by a digit or an uppercase X, 18 characters
        // in all, so "12345678901234567X" matches while a lowercase x or a 19th character fails.
        return cardId.matcher(card).matches();
    }


    public static String formatMileage(int num) {
        DecimalFormat df = new DecimalFormat("");
        // Dividing by 10000.0 keeps the fraction; dividing by the int 10000 would truncate, so
        // 25000 becomes 2.5 here rather than 2.
        double d = num / 10000.0;
        String s = df.format(d);
        if (num < 10000)
            s = "" + s;
        return s;
    }

    public static String formatPrice(int num) {
        DecimalFormat df = new DecimalFormat("");
        double d = num / 10000.0;
        return df.format(d);
    }

    public static String formatMl(int num) {
        DecimalFormat df = new DecimalFormat("");
        // Same scaling as formatMileage, but by a thousand, so 1500 becomes 1.5 before formatting.
        double d = num / 1000.0;
        String s = df.format(d);
        if (num < 1000)
            s = "" + s;
        return s;
    }

    /**
     * 判断是否是手机号码
     * @param phoneNum
     * @return
     */
    public static boolean isPhone(CharSequence phoneNum){
        if(isEmpty(phoneNum)){
            return false;
        }
        return phone.matcher(phoneNum).matches();
    }
    /**
     * 判断是否是验证码
     * @param verifyCode
     * @return
     */

    public static boolean isCode(CharSequence verifyCode){
        if(isEmpty(verifyCode)){
            return false;
        }
        return code.matcher(verifyCode).matches();
    }
    /**
     * 得到时间
     * @param format
     * @return
     */
    public static String getDateTime(String format){
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // must not be shared. An invalid pattern throws IllegalArgumentException, which is not
        // caught here.
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(new Date());
    }

    /**
     * list转换成字符串，元素之间加分隔符
     * @param stringList
     * @return
     */
    public static String listToString(List<String> stringList){
        // A null list gives null and an empty list gives an empty string.
        if(stringList==null){
            return null;
        }
        StringBuilder result=new StringBuilder();
        // The flag stays false until the first element is written, so the separator goes only
        // between elements and never before the first. A null element is appended as the text
        // "null".
        boolean flag=false;
        for(String string:stringList){
            if(flag){
                result.append("");
            }else{
                flag=true;
            }
            result.append(string);
        }
        return result.toString();
    }

    /**
     * String转换成int
     * @param str
     * @param defValue
     * @return
     */
    public static int toInt(String str, int defValue) {
        try {
            // Any failure, such as null, a non-numeric string or a value outside int range, ends
            // in the catch and returns defValue; "12a" and "3000000000" both give defValue.
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Object转换成int
     * @param obj
     * @return
     */
    public static int toInt(Object obj) {
        if (obj == null) return 0;
        // Null gives 0, and other objects are parsed from toString, so Integer 5 gives 5 but
        // Double 5.0 gives "5.0", which fails to parse and gives 0.
        return toInt(obj.toString(),0);
    }

    /**
     * String转换成long
     * @param obj
     * @return
     */
    public static long toLong(String obj) {
        try {
            // A failed parse returns 0, which callers cannot tell apart from a real "0".
            return Long.parseLong(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * String转换成double
     * @param obj
     * @return
     */
    public static double toDouble(String obj) {
        // A null argument makes parseDouble throw NullPointerException, which is caught, so the
        // result is 0.
        try {
            return Double.parseDouble(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0D;
    }

    /**
     * String转换成boolean
     * @param b
     * @return
     */
    public static boolean toBool(String b) {
        try {
            // Boolean.parseBoolean does not throw; it gives true only for "true" in any letter
            // case and false for anything else, null included.
            return Boolean.parseBoolean(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断字符串是否是整数
     *
     * @param value
     * @return
     */
    public static boolean isNumber(CharSequence value) {
        // Java picks an overload at compile time, so String arguments go to isNumber(String)
        // below; this one handles other CharSequence types such as StringBuilder. Null fails at
        // toString and is caught, giving false. Signs are accepted ("-5" and "+5" are true), but
        // values outside int range such as "2147483648" are false.
        try {
            Integer.parseInt(value.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getSexStr(int sex) {
        String sexStr;
        switch (sex) {
            case 1:
                sexStr = "";
                break;
            case 0:
                sexStr = "";
                break;
            default:
                sexStr = "";
                break;
        }
        return sexStr;
    }

    public final static String byteArrayToHexString(byte[] bArray) {
        // Two hex characters per byte, so the builder never needs to grow.
        final StringBuilder sb = new StringBuilder(bArray.length * 2);
        for (byte b : bArray) {
            // Masking with 255 turns the signed byte into 0 to 255, so -1 becomes 255 and prints
            // as "ff" rather than a sign-extended value.
            int v = b & 255;
            // Pads one-digit values so each byte takes two characters: 10 becomes "0a", not "a".
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        // Uppercase is applied at the end, so {0x0A, (byte) 0xFF} gives "0AFF".
        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /* 把字符串转换成摘要后的十六进制字符串 */
    public static String Str2MD5(String str) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        String resultStr = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII text can hash differently
            // on devices with different defaults. A null str throws here, the catch prints it, and
            // null is returned.
            byte[] bytes = str.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            int j = digest.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (byte b : digest) {
                // The byte is widened with its sign to int before the shift, and >>> binds tighter
                // than &, so masking with 0xf keeps only the high nibble. For b = -1, -1 >>> 4 is
                // 0x0FFFFFFF and masking leaves 15, giving 'F'; the next line takes the low
                // nibble.
                hexChars[k++] = hexDigits[b >>> 4 & 0xf];
                hexChars[k++] = hexDigits[b & 0xf];
            }
            // An MD5 digest is 16 bytes, so the result is always 32 lowercase hex characters.
            resultStr = new String(hexChars).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        // Two characters per byte, so the input must have even length; an odd length throws at
        // charAt(i + 1). Character.digit returns -1 for a non-hex character, which silently gives
        // a wrong byte instead of an exception. Example: "0AFF" gives {10, -1}.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 判断是否全部为中文
     * @param strName
     * @return
     */
    public static boolean isAllChinese(String strName) {
        if (isEmpty(strName)) {
            return false;
        }
        // This check uses the name pattern, not the chinese pattern used by isChinese.
        return name.matcher(strName).matches();
    }

    /**
     * 判断是否为中文
     * @param strName
     * @return
     */
    public static boolean isChinese(String strName) {
        if (isEmpty(strName)) {
            return false;
        }
        return chinese.matcher(strName).matches();
    }

    /**
     * 判断是否为数字+字母
     * @param strName
     * @return
     */
    public static boolean isNumberAbc(String strName) {
        if (isEmpty(strName)) {
            return false;
        }
        return abc.matcher(strName).matches();
    }

    /**
     * 判断是否为数字
     * @param strName
     * @return
     */
    public static boolean isNumber(String strName) {
        if (isEmpty(strName)) {
            return false;
        }
        // Unlike the CharSequence overload, this one tests the number regex and never calls
        // parseInt.
        return number.matcher(strName).matches();
    }

    /**
     * 是否含有特殊符号
     * @param strName
     * @return
     */
    public static boolean isSymbol(String strName) {
        if (isEmpty(strName)) {
            return false;
        }
        // matches() needs the whole string to fit the pattern, not just part of it.
        return symbol.matcher(strName).matches();
    }
    public static String deleteSpace(String oldStr) {
        // replaceAll reads its first argument as a regex, and only plain spaces are removed, not
        // tabs or newlines; a null argument throws.
        return oldStr.replaceAll(" ", "");
    }

    public static String deleteComma(String oldStr) {
        return oldStr.replaceAll(",", "");
    }

    // 金额（分）按三位一组分隔显示
    public static String formatPriceComma(int price) {
        String newPrice = "";
        // For the digit string, remainder is the count of leading digits before the first comma
        // and multiple is the count of full three-digit groups. Example: 123456789 becomes
        // "1234567", which has length 7, remainder 1 and multiple 2. The loop writes "1,", then
        // "234,", then "567", giving "1,234,567". When remainder is 0, as with "123456", the first
        // pass writes nothing and the result is "123,456".
        int remainder = 0;

        // Negative amounts are grouped on their magnitude, and the minus sign is added after
        // grouping.
        if (price < 0) {
            newPrice = ""
                    + (0 - price) / 100;
            remainder = newPrice.length() % 3;
            int multiple = newPrice.length() / 3;
            StringBuilder sb = new StringBuilder();
            if (multiple != 0) {
                for (int i = 0; i <= multiple; i++) {
                    if (i == 0) {
                        if (remainder != 0) {
                            sb.append(newPrice.substring(0, remainder));
                            sb.append(",");
                        }
                    } else if (i == multiple) {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                    } else {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                        sb.append(",");
                    }
                }
                newPrice = "-" + sb.toString();
            }
        } else {
            newPrice = ""
                    + price / 100;


            remainder = newPrice.length() % 3;
            int multiple = newPrice.length() / 3;
            StringBuilder sb = new StringBuilder();
            // With fewer than three digits multiple is 0, and the digit string is returned without
            // grouping.
            if (multiple != 0) {
                for (int i = 0; i <= multiple; i++) {
                    if (i == 0) {
                        if (remainder != 0) {
                            sb.append(newPrice.substring(0, remainder));
                            sb.append(",");
                        }
                    } else if (i == multiple) {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                    } else {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                        sb.append(",");
                    }
                }
                newPrice = sb.toString();
            }
        }
        return newPrice;
    }

    public static String formatPriceCommaPlus(int price) {
        String newPrice = "";
        int remainder = 0;
        // Zero is returned unsigned, positives get "+" and negatives "-". Short values return
        // early with the sign, so 50000 gives "+500" and -12345600 gives "-123,456". Amounts from
        // 1 to 99 fen fall to 0 after the division, so 50 gives "+0".
        if (price == 0) {
            return "0";
        } else if (price < 0) {
            newPrice = ""
                    + (0 - price) / 100;
            remainder = newPrice.length() % 3;
            int multiple = newPrice.length() / 3;
            StringBuilder sb = new StringBuilder();
            if (multiple == 0) {
                return "-" + newPrice;

            } else {
                for (int i = 0; i <= multiple; i++) {
                    if (i == 0) {
                        if (remainder != 0) {
                            sb.append(newPrice.substring(0, remainder));
                            sb.append(",");
                        }
                    } else if (i == multiple) {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                    } else {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                        sb.append(",");
                    }
                }
                newPrice = "-" + sb.toString();
            }
        } else {
            newPrice = ""
                    + price / 100;


            remainder = newPrice.length() % 3;
            int multiple = newPrice.length() / 3;
            StringBuilder sb = new StringBuilder();
            if (multiple == 0) {
                return "+" + newPrice;
            } else {
                for (int i = 0; i <= multiple; i++) {
                    if (i == 0) {
                        if (remainder != 0) {
                            sb.append(newPrice.substring(0, remainder));
                            sb.append(",");
                        }
                    } else if (i == multiple) {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                    } else {
                        sb.append(newPrice.substring(i * 3 + remainder - 3, i
                                * 3 + remainder));
                        sb.append(",");
                    }
                }
                newPrice = "+" + sb.toString();
            }
        }
        return newPrice;
    }

}
