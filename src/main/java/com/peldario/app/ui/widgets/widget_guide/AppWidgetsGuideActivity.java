/*
 * Lists the app's widget types as a two-column grid of preview cards. Tapping a card or the guide
 * menu item shows a how-to guide fragment. initListeners sets up the toolbar, fills the widgets
 * list, and only then builds the adapter over it. While the guide is shown, the guide menu item is
 * hidden and the title changes; onBackPressed undoes both when the back stack is non-empty. The
 * settings menu item opens AppWidgetSettingActivity.
 */
package com.peldario.app.ui.widgets.widget_guide;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.peldario.app.ui.base.AppBaseActivity;
import com.peldario.weather.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentNavigator;
import unnamed.WeatherFormatter;
import unnamed.WidgetPreview;

public class AppWidgetsGuideActivity extends AppBaseActivity  implements AppWidgetPreviewAdapter.WidgetClickListener {

  public AppWidgetPreviewAdapter previewAdapter;
  @BindView(R.id.rv_app_widgets) public RecyclerView rvAppWidgets;
  @BindView(R.id.toolbar) public Toolbar toolbar;

  /**
   * Set to this in initListeners; the adapter and the settings Intent use it, so both rely on that
   * having run.
   */
  public Context context;
  /**
   * Held from onCreateOptionsMenu and null until then, so each use checks it first.
   */
  public Menu optionsMenu;
  public List<WidgetPreview> widgets = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.activity_weather_widget;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initListeners() {
    context = this;
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    loadWidgets();
    setupRecyclerView();
  }

  public final void loadWidgets() {
    // Cleared first, so a repeat call rebuilds the 16 entries and does not append a second set.
    widgets.clear();

    String widget = getString(R.string.lbl_widget);
    String transparent_widget = getString(R.string.lbl_transparent_widget);
    // Eight regular previews come first, then eight transparent ones, each set covering sizes 4x1
    // to 5x4. A name is the label text plus the size, for example the lbl_widget text followed by
    // " [4x1]". Each entry asks WeatherFormatter for the default background separately.
    widgets.add(new WidgetPreview(R.drawable.widget_preview_4x1, widget + " [4x1]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_4x2, widget + " [4x2]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_4x3, widget + " [4x3]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_4x4, widget + " [4x4]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_5x1, widget + " [5x1]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_5x2, widget + " [5x2]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_5x3, widget + " [5x3]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.widget_preview_5x4, widget + " [5x4]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_4x1, transparent_widget + " [4x1]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_4x2, transparent_widget + " [4x2]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_4x3, transparent_widget + " [4x3]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_4x4, transparent_widget + " [4x4]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_5x1, transparent_widget + " [5x1]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_5x2, transparent_widget + " [5x2]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_5x3, transparent_widget + " [5x3]", WeatherFormatter.getDefaultBackgroundRes()));
    widgets.add(new WidgetPreview(R.drawable.preview_transparent_widget_5x4, transparent_widget + " [5x4]", WeatherFormatter.getDefaultBackgroundRes()));
  }

  public void setupRecyclerView() {

    // The activity itself is the click listener, so a card tap arrives at onWidgetClick.
    previewAdapter = new AppWidgetPreviewAdapter(context, widgets, this);

    // Two columns, so the 16 previews fill eight rows.
    int cols = 2;
    rvAppWidgets.setLayoutManager(new GridLayoutManager(context, cols));
    rvAppWidgets.setAdapter(previewAdapter);
  }

  public synchronized void showGuideFragment() {
    // The back stack is cleared before the guide is added, whether the call came from a card or
    // from the menu item.
    FragmentNavigator.clearBackStack(getSupportFragmentManager());
    FragmentNavigator.addFragment(AppWidgetsGuideFragment.newInstance(), true, getSupportFragmentManager(), R.id.fragment_container);
    getSupportActionBar().setTitle(R.string.lbl_how_to_add_widget);
    if (optionsMenu != null) {
      // Hidden while the guide is shown; onBackPressed makes it visible again.
      optionsMenu.findItem(R.id.action_widget_guide).setVisible(false);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  @Override public void onWidgetClick() {
    showGuideFragment();
  }

  @Override
  public void onBackPressed() {
    // The menu item and title are restored only when a fragment is on the back stack, before super
    // pops it; with an empty stack super finishes the activity.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      if (optionsMenu != null) {
        optionsMenu.findItem(R.id.action_widget_guide).setVisible(true);
      }
      getSupportActionBar().setTitle(R.string.lbl_app_widgets);
    }
    super.onBackPressed();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.widget_guide_menu, menu);
    optionsMenu = menu;

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Both handled ids return true; any other id goes to super.
    if (item.getItemId() == R.id.action_widget_guide) {
      showGuideFragment();
      return true;
    } else if (item.getItemId() == R.id.action_widget_settings) {
      startActivity(new Intent(context, AppWidgetSettingActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
