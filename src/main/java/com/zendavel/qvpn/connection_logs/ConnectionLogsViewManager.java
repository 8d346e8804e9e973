/*
 * Inflates and fills one row of the connection-log list from a ConnectionLogModel. The row shows
 * the formatted timestamp, the message built from the row's string resource and params with its
 * first line in the blue color, and labeled NAS name and IP lines. Both colors are resolved once
 * in the constructor and then reused for every bind. The status view is hidden on each bind. The
 * IP and duration/server/port formatters color each title blue and each value in the white color.
 */
package com.zendavel.qvpn.connection_logs;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavel.qvpn.R;
import com.zendavel.qvpn.core.adapter.ItemViewManager;
import com.zendavel.qvpn.utils.ResUtils;

class ConnectionLogsViewManager implements ItemViewManager<ConnectionLogModel, View> {

  private final Context mContext;
  /**
   * Despite its name, this holds the color value returned by ResUtils.getColor, which is passed
   * straight to ForegroundColorSpan.
   */
  private int mBlueColorResId;
  private int mWhiteColorResId;

  ConnectionLogsViewManager(Context context) {
    mContext = context;
    mBlueColorResId = ResUtils.getColor(context, R.color.colorPrimaryLight);
    mWhiteColorResId = ResUtils.getColor(context, R.color.white_opacity_70);
  }

  @Override
  public View getView(Context context, ViewGroup parent) {
    LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated without a parent, so the row is not attached here and its root layout params come
    // from no parent.
    return mInflater.inflate(R.layout.connection_log_item_row, null);
  }

  @Override
  public void setData(int position, View view, ConnectionLogModel model) {
    // The views are looked up on every bind, because nothing caches them on the row.
    TextView mTvDate = view.findViewById(R.id.tv_conn_log_item_time);
    TextView mTvStatus = view.findViewById(R.id.tv_conn_log_item_state_title);
    TextView mTvLogData = view.findViewById(R.id.tv_conn_log_item_data);
    TextView mTvLogNas = view.findViewById(R.id.tv_conn_log_nas_name);
    TextView mTvLogIp = view.findViewById(R.id.tv_conn_log_item_ip);

    mTvDate.setText(ConnectionLogsTimeHelper.convertTimeInMillisToDateFormat(model.getTime()));
    mTvStatus.setVisibility(View.GONE);
    // The message is translated first, so the highlight covers the first line of the final text.
    mTvLogData.setText(highlightFirstLine(translateStatus(model.getLogResId(), model.getLogParams())));
    mTvLogNas.setText(ResUtils.getString(R.string.nas_name, model.getNasName()));
    mTvLogIp.setText(ResUtils.getString(R.string.ip_addr, model.getIpAddr()));
  }

  /**
   * Params are stored joined by "_,_". The -1 limit keeps trailing empty params, so "a_,_" gives
   * two arguments, "a" and "". Lines containing the text "null" are dropped, and kept lines are
   * joined with " \n".
   */
  private String translateStatus(int resId, String logsParams) {

    if (!logsParams.isEmpty()) {
      String[] params = logsParams.split("_,_", -1);
      StringBuilder message = new StringBuilder();
      String logMessage = mContext.getResources().getString(resId, (Object[]) params);
      String[] logMessages = logMessage.split("\n");
      for (int i = 0; i < logMessages.length; i++) {

        if (!logMessages[i].contains("null")) {
          message.append(logMessages[i]);

          // Last item cannot have a \n at the end
          if (i != logMessages.length - 1) {
            message.append(" \n");
          }
        }
      }
      return message.toString();
    } else {
      // With no params, the raw resource string is returned unformatted.
      return mContext.getResources().getString(resId);
    }
  }

  /**
   * Colors the text up to the first newline, or all of it if there is none. For "Connected\nIP",
   * characters 0 to 9 are blue.
   */
  private SpannableStringBuilder highlightFirstLine(String fullLog) {
    SpannableStringBuilder style = new SpannableStringBuilder(fullLog);
    int newLineIndex = fullLog.indexOf("\n");
    if (newLineIndex == -1) {
      style.setSpan(new ForegroundColorSpan(mBlueColorResId), 0, fullLog.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    } else {
      style.setSpan(new ForegroundColorSpan(mBlueColorResId), 0, newLineIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
    return style;
  }

  /**
   * The title is blue and the address after it is white; the spans meet at the title's length.
   */
  private SpannableStringBuilder formatIpAddrText(String ipAddress) {
    String ipAddrTitle = ResUtils.getString(mContext, R.string.ip_addr);
    String finalText = ipAddrTitle + ipAddress;
    SpannableStringBuilder style = new SpannableStringBuilder(finalText);
    style.setSpan(new ForegroundColorSpan(mBlueColorResId), 0, ipAddrTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    style.setSpan(new ForegroundColorSpan(mWhiteColorResId), ipAddrTitle.length(), ipAddrTitle.length() + ipAddress.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    return style;
  }

  /**
   * An empty duration drops both its title and its " | " separator, so the duration spans have
   * zero length. With "5m", the text starts "Duration: 5m | Server: ...".
   */
  private SpannableStringBuilder formatDurServerPortText(String duration, String server, String port) {

    // Set all titles
    String durationTitle = TextUtils.isEmpty(duration) ? "" : ResUtils.getString(mContext, R.string.duration) + ": ";
    String serverTitle = ResUtils.getString(mContext, R.string.server) + ": ";
    String portTitle = ResUtils.getString(mContext, R.string.port) + ": ";

    // Set final text
    String finalText = durationTitle + duration + (!TextUtils.isEmpty(duration) ? " | " : "") + serverTitle + server + " | " + portTitle + port;
    SpannableStringBuilder style = new SpannableStringBuilder(finalText);

    // Duration-specific styling
    style.setSpan(new ForegroundColorSpan(mBlueColorResId), 0, durationTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    style.setSpan(new ForegroundColorSpan(mWhiteColorResId), durationTitle.length(), durationTitle.length() + duration.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    // Server-specific styling
    int tempIndex = finalText.toString().indexOf(serverTitle);
    style.setSpan(new ForegroundColorSpan(mBlueColorResId), tempIndex, tempIndex + serverTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    style.setSpan(new ForegroundColorSpan(mWhiteColorResId), tempIndex + serverTitle.length(), tempIndex + serverTitle.length() + server.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    // Port-specific styling
    tempIndex = finalText.toString().indexOf(portTitle);
    style.setSpan(new ForegroundColorSpan(mBlueColorResId), tempIndex, tempIndex + portTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    style.setSpan(new ForegroundColorSpan(mWhiteColorResId), tempIndex + portTitle.length(), tempIndex + portTitle.length() + port.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    return style;
  }
}
