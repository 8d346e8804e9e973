/*
 * Adapts a server list to list rows, reusing each row by storing its binding in the row's tag.
 * Each row shows the name, a latency text and a flag. The flag comes from a country code that is
 * worked out from the server's hostname and name.
 */
package com.zendavel.qvpn.addtier2.vyper_vpn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zendavel.qvpn.api.nas.vypr_vpn.get_servers.Server;
import com.zendavel.qvpn.dashboard.map.MarkerDrawableHelper;
import com.zendavel.qvpn.databinding.VyprVpnServerItemRowBinding;

import java.util.List;

/**
 * Rows of the VyprVPN server list: flag, name and ping latency. It keeps the list it is given, so
 * latencies set on its servers show after notifyDataSetChanged.
 */
class VyprVpnServersAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Server> mServers;

    VyprVpnServersAdapter(Context context, List<Server> servers) {
        mContext = context;
        mServers = servers;
    }

    @Override
    public int getCount() {
        return mServers.size();
    }

    @Override
    public Server getItem(int position) {
        return mServers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VyprVpnServerItemRowBinding binding;
        if (convertView == null) {
            binding = VyprVpnServerItemRowBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The binding is stored in the tag, so a recycled row skips inflation and view lookup.
            binding.getRoot().setTag(binding);
        } else {
            // Assumes every convertView came from this adapter, so its tag is always a binding of
            // this row type.
            binding = (VyprVpnServerItemRowBinding) convertView.getTag();
        }
        Server server = getItem(position);
        binding.tvName.setText(server.getName());
        // Until its ping answers, a server shows no latency.
        binding.tvLatency.setText(server.getLatency() == null ? "" : server.getLatency() + " ms");
        binding.ivFlag.setImageResource(MarkerDrawableHelper.getFlagFromCountryCode(mContext,
                MarkerDrawableHelper.getVyprVpnCountryCode(server.getHostname(), server.getName())));
        return binding.getRoot();
    }
}
