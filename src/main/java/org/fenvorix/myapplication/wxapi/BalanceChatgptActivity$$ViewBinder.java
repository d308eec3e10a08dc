/*
 * Connects the views of the points top-up layout to fields of BalanceChatgptActivity and routes
 * their clicks, following the ButterKnife ViewBinder contract. bind looks up each id through the
 * Finder, casts the view to the type of the target field and stores it. For the eight clickable
 * ids (tv_back, rbll0, rbll1, rbll2, rl_root, tv1, tv2, tv3) it also attaches a listener that
 * passes the clicked view to target.onViewClicked, which then switches on the view id. unbind
 * clears the same fields afterwards.
 */
package org.fenvorix.myapplication.wxapi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.fenvorix.myapplication.R;

/**
 * T may be the activity or a subclass of it; the fields written here must stay visible from this
 * package, so making any of them private would break bind.
 */
public class BalanceChatgptActivity$$ViewBinder<T extends BalanceChatgptActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error built from its description string when the id
   * is missing from the inflated layout, so binding stops at the first absent id. castView
   * likewise reports the field name when the view's class does not match the field type.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The payStr and payStrInfo ids are display-only, so they are bound as fields without a
    // listener.
    view = finder.findRequiredView(source, R.id.payStr0, "field 'payStr0'");
    target.payStr0 = finder.castView(view, R.id.payStr0, "field 'payStr0'");
    view = finder.findRequiredView(source, R.id.payStrInfo0, "field 'payStrInfo0'");
    target.payStrInfo0 = finder.castView(view, R.id.payStrInfo0, "field 'payStrInfo0'");
    view = finder.findRequiredView(source, R.id.rbll0, "field 'rbll0' and method 'onViewClicked'");
    target.rbll0 = finder.castView(view, R.id.rbll0, "field 'rbll0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payStr1, "field 'payStr1'");
    target.payStr1 = finder.castView(view, R.id.payStr1, "field 'payStr1'");
    view = finder.findRequiredView(source, R.id.payStrInfo1, "field 'payStrInfo1'");
    target.payStrInfo1 = finder.castView(view, R.id.payStrInfo1, "field 'payStrInfo1'");
    // tv_money shows the selected price; the activity rewrites it on each package tap and when
    // configuration arrives.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.rbll1, "field 'rbll1' and method 'onViewClicked'");
    target.rbll1 = finder.castView(view, R.id.rbll1, "field 'rbll1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payStr2, "field 'payStr2'");
    target.payStr2 = finder.castView(view, R.id.payStr2, "field 'payStr2'");
    view = finder.findRequiredView(source, R.id.payStrInfo2, "field 'payStrInfo2'");
    target.payStrInfo2 = finder.castView(view, R.id.payStrInfo2, "field 'payStrInfo2'");
    view = finder.findRequiredView(source, R.id.rbll2, "field 'rbll2' and method 'onViewClicked'");
    target.rbll2 = finder.castView(view, R.id.rbll2, "field 'rbll2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    // rl_root is the pay action; its click leads to order creation in onViewClicked.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rlRoot' and method 'onViewClicked'");
    target.rlRoot = finder.castView(view, R.id.rl_root, "field 'rlRoot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payStr0title, "field 'payStr0title'");
    target.payStr0title = finder.castView(view, R.id.payStr0title, "field 'payStr0title'");
    view = finder.findRequiredView(source, R.id.payStr1title, "field 'payStr1title'");
    target.payStr1title = finder.castView(view, R.id.payStr1title, "field 'payStr1title'");
    view = finder.findRequiredView(source, R.id.payStr2title, "field 'payStr2title'");
    target.payStr2title = finder.castView(view, R.id.payStr2title, "field 'payStr2title'");
    // The ids from here up to jieshao are containers and labels with no click handling.
    view = finder.findRequiredView(source, R.id.zai_xian_zhi_fu_content, "field 'zaiXianZhiFuContent'");
    target.zaiXianZhiFuContent = finder.castView(view, R.id.zai_xian_zhi_fu_content, "field 'zaiXianZhiFuContent'");
    view = finder.findRequiredView(source, R.id.tab_content, "field 'tabContent'");
    target.tabContent = finder.castView(view, R.id.tab_content, "field 'tabContent'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.jieshao, "field 'jieshao'");
    target.jieshao = finder.castView(view, R.id.jieshao, "field 'jieshao'");
    // tv1, tv2 and tv3 are the ad-task buttons; all three share onViewClicked, which tells them
    // apart by id.
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned. titl01 to titl03 are looked up by the activity
   * itself and are left alone here. The listeners stay attached to the views, but the activity no
   * longer holds references to them.
   */
  @Override public void unbind(T target) {
    target.tvBack = null;
    target.payStr0 = null;
    target.payStrInfo0 = null;
    target.rbll0 = null;
    target.payStr1 = null;
    target.payStrInfo1 = null;
    target.tv_money = null;
    target.rbll1 = null;
    target.payStr2 = null;
    target.payStrInfo2 = null;
    target.rbll2 = null;
    target.phone = null;
    target.rlRoot = null;
    target.payStr0title = null;
    target.payStr1title = null;
    target.payStr2title = null;
    target.zaiXianZhiFuContent = null;
    target.tabContent = null;
    target.title = null;
    target.jieshao = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
