/*
 * Connects SearchLocationActivity's view fields to views found in the source view and routes taps
 * on the recent-address row and the close icon to the activity's click methods. The constructor
 * does all the binding. unbind reverses it by nulling those fields and detaching both listeners,
 * then lets the parent clear its own bindings. The target field doubles as a guard, so a second
 * unbind throws.
 */
package com.peldario.app.ui.locations.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldario.weather.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchLocationActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public SearchLocationActivity target;

  /**
   * This view and viewClose are kept only so that unbind can detach their click listeners.
   */
  public View viewRecentAddress;

  public View viewClose;

  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing or the view has another type;
    // the quoted text names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_location, "field 'etSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.lnl_search_container, "field 'rootContainer'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // The recent-address view is looked up once, then cast for the field and reused for the click
    // listener, since it serves both.
    view = Utils.findRequiredView(source, R.id.tv_recent_address_searched, "field 'tvRecentAddressSearched' and method 'onClickLoadAddressOnServer'");
    target.tvRecentAddressSearched = Utils.castView(view, R.id.tv_recent_address_searched, "field 'tvRecentAddressSearched'", TextView.class);
    viewRecentAddress = view;
    // Taps go through DebouncingOnClickListener rather than a plain listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoadAddressOnServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickCancelSearch'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the check above and throws.
    this.target = null;

    target.etSearch = null;
    target.progressBar = null;
    target.rootContainer = null;
    target.rvAddress = null;
    target.tvRecentAddressSearched = null;

    // The listeners are detached so these views no longer hold references back to the activity
    // through the captured target.
    viewRecentAddress.setOnClickListener(null);
    viewRecentAddress = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    // The parent unbinds last, after this class's own fields are cleared.
    super.unbind();
  }
}
