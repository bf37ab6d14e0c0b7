/*
 * Shows rides in progress as My_Rides in a RecyclerView using the _in_progress_rides row layout.
 * Each row shows the pickup date, start and end places and price, all taken from the RideData
 * inside the My_Rides. The constructor keeps the ride list, the booking id list and an inflater.
 * onCreateViewHolder inflates rows, onBindViewHolder fills a row from the ride at the same
 * position, and getItemCount returns the number of rides.
 */
package com.tellalia.longridedriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalia.longridedriver.R;
import com.tellalia.longridedriver.dataproviders.My_Rides;
import com.tellalia.longridedriver.dataproviders.RideData;

import java.util.ArrayList;

public class InProgress_adapter extends RecyclerView.Adapter<InProgress_adapter.MyViewHolder> {
    private ArrayList<My_Rides> progresRides;
    private LayoutInflater inflater;
    private ArrayList<String> progressRideDocid;

    /**
     * The parameter order is rides, booking ids, then context, so callers must pass the two lists
     * in this order.
     */
    public InProgress_adapter(ArrayList<My_Rides> rides, ArrayList<String> progressBookings, Context context) {
        progresRides = rides;
        progressRideDocid = progressBookings;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout._in_progress_rides, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        My_Rides my_rides = progresRides.get(position);
        RideData rideData = my_rides.getRideData();
        holder._date.setText(change_date_type(rideData.getPickupDate()));
        holder._mylocation.setText(rideData.getPackage().getFrom());
        // Integer.toString is needed because setText(int) treats its argument as a resource id.
        holder._price.setText(Integer.toString(rideData.getPackage().getPrice()));
        holder._reachlocation.setText(rideData.getPackage().getTo());

    }

    @Override
    public int getItemCount() {
        return progresRides.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView _date, _mylocation, _price, _reachlocation;

        public MyViewHolder(View itemView) {
            super(itemView);
            _date = itemView.findViewById(R.id.tv_date);
            _mylocation = itemView.findViewById(R.id.tv_my_location);
            _price = itemView.findViewById(R.id.tv_price);
            _reachlocation = itemView.findViewById(R.id.tv_reach_location);
        }
    }

    /**
     * Parses "month/day/two-digit year". For example, "10/31/25" gives month_number "9", which
     * maps to OCTOBER, so the result is "31,OCTOBER,2025". A month outside 1–12 leaves month_name
     * null, which appears as "null". Fewer than three parts throws ArrayIndexOutOfBoundsException,
     * and a non-numeric month throws NumberFormatException.
     */
    public String change_date_type(String input) {
        String[] ordered = new String[]{"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
        String[] date_time_array = input.split("/");
        String month_number = Integer.toString(Integer.parseInt(date_time_array[0]) - 1);
        String day = date_time_array[1];
        String year = date_time_array[2];
        String month_name = null;
        for (int i = 0; i <= 11; i++) {
            if (Integer.toString(i).equals(month_number)) {
                month_name = ordered[i];
            }
        }
        // The year is widened by prefixing "20", so a two-digit "25" becomes "2025".
        year = "20" + year;
        String final_date = day + "," + month_name + "," + year;
        Log.d("monthname", final_date);
        return final_date;
    }
}
