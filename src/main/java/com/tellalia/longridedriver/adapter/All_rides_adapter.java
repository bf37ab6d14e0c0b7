/*
 * Shows a list of RideData in a RecyclerView, one row per ride. Each row shows the reformatted
 * pickup date, the start and end places and the price. The constructor keeps the ride list and an
 * inflater built from the given context. onCreateViewHolder inflates one _all_rides_layout row.
 * onBindViewHolder fills that row from rides at the same position, and getItemCount returns the
 * size of rides.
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
import com.tellalia.longridedriver.dataproviders.RideData;

import java.util.ArrayList;

public class All_rides_adapter extends RecyclerView.Adapter<All_rides_adapter.MyViewHolder> {

    private ArrayList<RideData> rides;
    private LayoutInflater inflater;
    private ArrayList<String> rideDocumentBookingid;

    /**
     * The lists are stored as given, not copied, so rows reflect the caller's list at bind time.
     */
    public All_rides_adapter(ArrayList<RideData> Rides, Context context, ArrayList<String> rideBookingIds) {
        rides = Rides;
        inflater = LayoutInflater.from(context);
        rideDocumentBookingid = rideBookingIds;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout._all_rides_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        RideData rideData = rides.get(position);
        holder._date.setText(change_date_type(rideData.getPickupDate()));

        holder._mylocation.setText(rideData.getPackage().getFrom());
        // The int price is turned into text first, because TextView.setText(int) would read it as
        // a string resource id.
        holder._price.setText(Integer.toString(rideData.getPackage().getPrice()));
        holder._reachlocation.setText(rideData.getPackage().getTo());

    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    /**
     * Turns "month/day/two-digit year" into "day,MONTHNAME,20yy". For example, "3/15/24" gives
     * month_number "2", which maps to MARCH, so the result is "15,MARCH,2024". A month outside
     * 1–12 leaves month_name null, which shows as "null". Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric month throws NumberFormatException.
     */
    public String change_date_type(String input) {
        String[] ordered = new String[]{"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};
        String[] date_time_array = input.split("/");
        String month_number = Integer.toString(Integer.parseInt(date_time_array[0]) - 1);
        String day = date_time_array[1];
        String year = date_time_array[2];
        String month_name = null;
        // The comparison works on parsed values, so a zero-padded month such as "03" still matches
        // index 2.
        for (int i = 0; i <= 11; i++) {
            if (Integer.toString(i).equals(month_number)) {
                month_name = ordered[i];
            }
        }
        year = "20" + year;
        String final_date = day + "," + month_name + "," + year;
        Log.d("monthname", final_date);
        return final_date;
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding does not search the view tree
     * again.
     */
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
}
