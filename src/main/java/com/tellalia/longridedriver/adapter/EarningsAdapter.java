/*
 * Shows a list of DriverEarning in a RecyclerView using the _pending_rides row layout. Each row
 * takes its values from the RideData returned by getRide: the reformatted pickup date, the start
 * and end places and the price. The price is shown in green. The constructor keeps the list and an
 * inflater, and onCreateViewHolder, onBindViewHolder and getItemCount all work from that list and
 * its positions.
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
import com.tellalia.longridedriver.dataproviders.DriverEarning;
import com.tellalia.longridedriver.dataproviders.RideData;

import java.util.ArrayList;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.MyViewHolder> {
    private ArrayList<DriverEarning> Earning;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes by the caller show up on the next count or
     * bind.
     */
    public EarningsAdapter(ArrayList<DriverEarning> Earning, Context context) {
        this.Earning = Earning;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout._pending_rides, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        DriverEarning driverEarning = Earning.get(position);
        RideData rideData = driverEarning.getRide();
        holder._date.setText(change_date_type(rideData.getPickupDate()));
        holder._mylocation.setText(rideData.getPackage().getFrom());
        // setText gets a String because setText(int) would look up a string resource instead.
        holder._price.setText(Integer.toString(rideData.getPackage().getPrice()));
        // The colour is resolved through the inflater's context and set on every bind, so recycled
        // rows also show the price in green.
        holder._price.setTextColor(inflater.getContext().getResources().getColor(R.color.green));
        holder._reachlocation.setText(rideData.getPackage().getTo());
    }

    @Override
    public int getItemCount() {
        return Earning.size();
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
     * Turns "M/D/YY" into "D,MONTHNAME,20YY". For example, "7/4/22" gives month_number "6", which
     * maps to JULY, so the result is "4,JULY,2022". A month outside 1–12 gives "null" as the name.
     * Missing parts throw ArrayIndexOutOfBoundsException, and a non-numeric month throws
     * NumberFormatException.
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
        // Prefixing "20" assumes a two-digit year such as "22".
        year = "20" + year;
        String final_date = day + "," + month_name + "," + year;
        Log.d("monthname", final_date);
        return final_date;
    }


}
