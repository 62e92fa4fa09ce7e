/*
 * Renders a list of ChartDailyItem values as daily chart columns, one item_chart_daily view per
 * item. Binding writes the min and max labels and then resizes the column's image so its height
 * scales from the item's numbers; any failure while resizing is logged and leaves the previous
 * height in place.
 */
package com.peldario.app.ui.home.tabnow.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.peldario.weather.R;

import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.BaseViewHolder;
import unnamed.ChartDailyItem;
import unnamed.ErrorLogger;
import unnamed.UiUtils;

/**
 * Adapter for the daily chart row. Each ChartDailyItem gets one bar plus min and max labels, all
 * in item_chart_daily.
 */
public class ChartDailyAdapter extends BaseListAdapter<ChartDailyItem, ChartDailyAdapter.ViewHolder> {

    public ChartDailyAdapter(Context context, List<ChartDailyItem> items) {
        super(context, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, inflateView(parent, viewType));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_chart_daily;
    }

    public static class ViewHolder extends BaseViewHolder<ChartDailyItem> {

        @BindView(R.id.iv_chart_item_daily) public ImageView ivChart;
        @BindView(R.id.tv_temp_max) public TextView tvTempMax;
        @BindView(R.id.tv_temp_min) public TextView tvTempMin;

        public ViewHolder(Context context, View itemView) {
            super(context, itemView, null, null);
        }

        @Override
        public void bind(ChartDailyItem item) {
            StringBuilder sbLow = new StringBuilder();
            StringBuilder sbHigh = new StringBuilder();
            // The leading space is removed by trim below, so a min of 12 shows as 12 followed by
            // the suffix, or as plain 12 before API 21.
            sbLow.append(" ").append(item.getMin());
            sbHigh.append(" ").append(item.getMax());
            // The same suffix character is appended to both labels, and only on Lollipop and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                sbLow.append("\u1D52");
                sbHigh.append("\u1D52");
            }
            tvTempMin.setText(sbLow.toString().trim());
            tvTempMax.setText(sbHigh.toString().trim());
            setChartBarHeight(ivChart, item);
        }

        public final void setChartBarHeight(View ivChart, ChartDailyItem itemDailyTemps) {
            try {
                // The cast requires the bar's parent to be a LinearLayout; otherwise the
                // ClassCastException is caught below.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivChart.getLayoutParams();
                int chartMaxHeight = UiUtils.dpToPx(165);
                // Integer arithmetic that divides before multiplying: with chartMaxHeight 330,
                // range 20, high 30 and max 25 it gives 330 / 20 = 16, then 16 * (20 - 5) = 240,
                // below the exact 247. A range of 0 throws ArithmeticException, which the catch
                // logs.
                int chartHeight = chartMaxHeight / itemDailyTemps.getRange() * (itemDailyTemps.getRange() - (itemDailyTemps.getHigh() - itemDailyTemps.getMax()));
                params.height = chartHeight;
                ivChart.setLayoutParams(params);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
