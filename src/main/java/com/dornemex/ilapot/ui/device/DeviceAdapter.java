/*
 * Binds each Device in the caller's list to a card that shows its name and ID with a fixed
 * placeholder icon. Card taps go to the OnDeviceClickListener given at construction. The list is
 * kept by reference, so the owner changes it and then calls a notify method.
 */
package com.dornemex.ilapot.ui.device;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.ilapot.R;
import com.dornemex.ilapot.data.model.Device;

import java.util.ArrayList;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    private ArrayList<Device> deviceList;
    private OnDeviceClickListener listener;

    public DeviceAdapter(ArrayList<Device> deviceList, OnDeviceClickListener listener) {
        // Not copied: getItemCount and onBindViewHolder read the caller's list directly.
        this.deviceList = deviceList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        Device device = deviceList.get(position);
        holder.deviceName.setText(device.getDeviceName());
        holder.deviceId.setText(device.getDeviceId());
        
        // Use a default placeholder for the icon
        holder.deviceIcon.setImageResource(R.drawable.ic_device_placeholder);

        // The listener is set again on every bind, so a recycled card reports the device now at
        // its position, not the one it showed before.
        holder.cardView.setOnClickListener(v -> listener.onDeviceClick(device));
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(Device device);
    }

    /**
     * Looks up the item's views once when it is inflated, so binding needs no findViewById calls.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView deviceName, deviceId;
        ImageView deviceIcon;
        CardView cardView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.deviceName);
            deviceId = itemView.findViewById(R.id.deviceId);
            deviceIcon = itemView.findViewById(R.id.deviceIcon);
            cardView = itemView.findViewById(R.id.deviceCard);
        }
    }
}
