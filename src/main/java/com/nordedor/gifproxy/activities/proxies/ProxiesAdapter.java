/*
 * Binds Proxy items into card rows of a RecyclerView. Each row shows server, port, status and the
 * age of the date, with the status green when it reads "Online" in any case. The row buttons pass
 * the proxy at the row's current position to the listener, to use or to share it. The list passed
 * in is held by reference. The date fields are scratch state rewritten on each bind.
 */
package com.nordedor.gifproxy.activities.proxies;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.nordedor.gifproxy.Other.JodaDateDifferent;
import com.nordedor.gifproxy.Other.Utils;
import com.nordedor.gifproxy.R;

import java.util.ArrayList;

public class ProxiesAdapter extends RecyclerView.Adapter<ProxiesAdapter.ItemRow> {

    private static String TAG = ProxiesAdapter.class.getSimpleName();
    /**
     * This initialiser is replaced by the list given to the constructor.
     */
    private ArrayList<Proxy> proxies = new ArrayList<>();
    private Context context;
    private onClickProxy listener;
    /**
     * Scratch values that only hold meaning during one getDate call; each bind overwrites them.
     */
    private String date, dayDifferent, hourDifferent, minuteDifferent, parseDate;
    private JodaDateDifferent dateDifferent;

    private int margin_card, margin;

    public ProxiesAdapter(ArrayList<Proxy> proxies, Context context, onClickProxy listener) {
        this.proxies = proxies;
        this.context = context;
        this.listener = listener;

        // getDimension returns pixels as a float; the cast drops the fraction.
        margin_card = (int) context.getResources().getDimension(R.dimen.margin_card);
        margin = (int) context.getResources().getDimension(R.dimen.margin);
    }

    @NonNull
    @Override
    public ProxiesAdapter.ItemRow onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ProxiesAdapter.ItemRow(LayoutInflater.from(context).inflate(R.layout.layout_proxy_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProxiesAdapter.ItemRow itemRow, int i) {

        itemRow.txt_ip.setText(proxies.get(i).getServer());
        itemRow.txt_port.setText(proxies.get(i).getPort());
        itemRow.txt_time.setText(proxies.get(i).getDate());
        itemRow.txt_state.setText(proxies.get(i).getStatus());
        if (proxies.get(i).getStatus().equalsIgnoreCase("Online"))
            itemRow.txt_state.setTextColor(context.getResources().getColor(R.color.green));
        else
            itemRow.txt_state.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));

        // This relative text replaces the raw date set a few lines above.
        date = getDate(proxies.get(i).getDate());
        itemRow.txt_time.setText(date);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Only the last row gets the larger or smaller bottom margin. In a list of 3, row 2 ends
        // with margin and rows 0 and 1 with margin_card.
        if (i == proxies.size() - 1) {
            params.setMargins(margin_card, margin_card, margin_card, margin);
        } else {
            params.setMargins(margin_card, margin_card, margin_card, margin_card);
        }
        itemRow.proxy_card_row.setLayoutParams(params);
    }


    @Override
    public int getItemCount() {
        return proxies.size();
    }

    public class ItemRow extends RecyclerView.ViewHolder {

        private TextView txt_ip, txt_port, txt_state, txt_time;
        private LinearLayout lUse_proxy, lShare_proxy;
        private CardView proxy_card_row;

        public ItemRow(@NonNull View itemView) {
            super(itemView);

            proxy_card_row = itemView.findViewById(R.id.proxy_card_row);

            txt_ip = itemView.findViewById(R.id.txt_ip_proxy_row);
            txt_port = itemView.findViewById(R.id.txt_port_proxy_row);
            txt_time = itemView.findViewById(R.id.txt_time_proxy_row);
            txt_state = itemView.findViewById(R.id.txt_state_proxy_row);

            lUse_proxy = itemView.findViewById(R.id.lUse_proxy_row);
            lShare_proxy = itemView.findViewById(R.id.lShare_proxy_row);

            // The listeners are set once per holder and read getAdapterPosition at click time, so
            // a recycled row acts on the proxy it currently shows.
            lShare_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onShare(proxies.get(getAdapterPosition()));
                }
            });

            lUse_proxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onClick(proxies.get(getAdapterPosition()));
                }
            });

        }
    }

    public interface onClickProxy {
        void onClick(Proxy proxy);

        void onShare(Proxy proxy);
    }


    /**
     * Picks the coarsest unit that fits. Over 6 days gives the formatted date. 1 to 6 days gives
     * "N days_ago". Otherwise one hour or more gives hours, then minutes above 0, then moment_ago.
     * For example, 0 days, 0 hours and 5 minutes gives "5 " plus the minutes_ago text plus a
     * trailing space.
     */
    private String getDate(String _Date) {
        try {
            parseDate = Utils.ParseDate(_Date);
            dateDifferent = new JodaDateDifferent(_Date,
                    Utils.getCurrentTime());
            dayDifferent = dateDifferent.getDifferent_Day();
            hourDifferent = dateDifferent.getDifferent_Hour();
            minuteDifferent = dateDifferent
                    .getDifferent_Minutes();

            Log.e(TAG, dayDifferent + "\n" + hourDifferent + "***");

            // A non-numeric difference throws here and is handled by the catch below.
            int dayDif = Integer.parseInt(dayDifferent);
            int hourDif = Integer.parseInt(hourDifferent);
            int minuteDif = Integer.parseInt(minuteDifferent);

            if (dayDif > 6) {
                return parseDate;
            } else if (dayDif > 0 && dayDif < 7) {
                return dayDifferent
                        + " "
                        + context.getResources().getString(R.string.days_ago)
                        + " ";
            } else {
                if (hourDif >= 1) {
                    return hourDifferent
                            + " "
                            + context.getResources().getString(
                            R.string.hours_ago) + " ";

                } else {
                    if (minuteDif > 0) {
                        return minuteDifferent
                                + " "
                                + context.getResources().getString(
                                R.string.minutes_ago) + " ";
                    } else {
                        return context.getResources().getString(
                                R.string.moment_ago);
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            // On any error the row shows the date as it came.
            return _Date;
        }
    }

}
