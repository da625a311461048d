/*
 * Shows payments of one type, page after page, in a pull-to-refresh list, opens a detail screen
 * for a tapped row and passes the seller's assets to the hosting activity. Refresh resets the
 * shared pager to page 1, and load-more asks for whatever page the pager holds. The presenter
 * answers through refreshView, which appends only the awaited page and advances the pager, or
 * through onLoadFailed. The list is shared with the adapter, so it is changed in place and never
 * replaced.
 */
package com.elnoria.hschefu.supplier.module.money.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.elnoria.hschefu.framework.annotation.InjectLayoutId;
import com.elnoria.hschefu.framework.annotation.InjectPresenter;
import com.elnoria.hschefu.supplier.R;
import com.elnoria.hschefu.supplier.module.money.RefreshMoneyListener;
import com.elnoria.hschefu.supplier.module.money.activity.IncomeDetailActivity;
import com.elnoria.hschefu.supplier.module.money.adapter.PaymentAdapter;
import com.elnoria.hschefu.supplier.module.money.bean.PagerBean;
import com.elnoria.hschefu.supplier.module.money.bean.PaymentVo;
import com.elnoria.hschefu.supplier.module.money.bean.SellerAssetsVo;
import com.elnoria.hschefu.supplier.module.money.contract.MoneyContract;
import com.elnoria.hschefu.supplier.module.money.presenter.MoneyPresenter;
import com.elnoria.hschefu.supplier.ui.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;

/**
 * 流水
 */
@InjectLayoutId(ID = R.layout.fragment_money)
public class MoneyFragment extends BaseFragment implements MoneyContract.View {

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Holds the next page to ask for; only refreshView moves it forward.
     */
    private PagerBean pagerBean = new PagerBean();

    private PaymentAdapter adapter;

    private ArrayList<PaymentVo> list = new ArrayList<>();

    private int type = 0;

    @Override
    public void onViewInit() {
        try {
            // A missing arguments bundle throws here and is caught, leaving type at 0.
            type = getArguments().getInt("type", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PaymentAdapter(list);
        recyclerView.setAdapter(adapter);
        // The detail screen gets this fragment's type and the tapped row's bean.
        adapter.setListener((position, bean) -> startActivity(new Intent(getActivity(), IncomeDetailActivity.class)
                .putExtra("type", type)
                .putExtra("vo", bean)));
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.getIncomeList(pagerBean, type);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onViewRefresh();
            }
        });
    }

    @Override
    public void onViewRefresh() {
        pagerBean.setPage(1);
        presenter.getIncomeList(pagerBean, type);
    }

    @InjectPresenter
    private MoneyPresenter presenter;

    @Override
    public void refreshView(ArrayList<PaymentVo> vo, PagerBean bean) {
        // Both animations are stopped, each after 1000 ms, whichever gesture started the load.
        refreshLayout.finishLoadmore(1000);
        refreshLayout.finishRefresh(1000);
        // Page 1, when awaited, replaces the shown list.
        if (bean.getPage() == 1 && pagerBean.getPage() == 1) {
            list.clear();
        }
        // An answer for any other page is dropped: if a refresh reset the pager to 1 while page 3
        // was loading, page 3 arrives with 3 against 1 and is ignored. When page 2 answers as
        // awaited, the pager moves to 3.
        if (bean.getPage() == pagerBean.getPage()) {
            pagerBean.setPage(bean.getPage() + 1);
            // A null list throws inside addAll and is caught, after the pager has already moved
            // on.
            try {
                list.addAll(vo);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshMoney(SellerAssetsVo vo) {
        // A host that does not implement RefreshMoneyListener gets nothing.
        if (getActivity() instanceof RefreshMoneyListener) {
            ((RefreshMoneyListener) getActivity()).onMoneyChanged(vo.getAssetsAmount());
        }
    }

    @Override
    public void onLoadFailed(PagerBean bean) {
        refreshLayout.finishLoadmore(1000);
        refreshLayout.finishRefresh(1000);
        if (bean != null) {
            // The failed request's pager is taken over, so the next load-more asks again for that
            // same page.
            pagerBean = bean;
        }
    }
}
