/*
 * Shows a list of My_Rides in a RecyclerView, taking each row's values from the RideData it wraps.
 * Each row uses the _pending_rides layout and shows the reformatted pickup date, the start and end
 * places and the price. Of the three constructors, only the two that take a list set
 * completedRide, which getItemCount and onBindViewHolder both read. The booking list passed to the
 * three-argument constructor is only stored.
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
import java.util.List;

public class Completed_rides_adapter extends RecyclerView.Adapter<Completed_rides_adapter.MyViewHolder> {

    private List<My_Rides> completedRide;
    private Context mContext;
    private String _price;
    private ArrayList<String> booking;

    /**
     * Leaves completedRide null, so this adapter needs a list before RecyclerView asks it for a
     * count.
     */
    public Completed_rides_adapter(Context context) {
        mContext = context;
    }

    public Completed_rides_adapter(List<My_Rides> rides, Context context, ArrayList<String> completedRideBooking) {
        completedRide = rides;
        mContext = context;
        booking = completedRideBooking;
    }

    public Completed_rides_adapter(Context context, List<My_Rides> rides) {
        completedRide = rides;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout._pending_rides, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        My_Rides my_rides = completedRide.get(position);
        RideData rideData = my_rides.getRideData();
        holder._date.setText(change_date_type(rideData.getPickupDate()));
        holder._mylocation.setText(rideData.getPackage().getFrom());
        // The _price field is overwritten on every bind, so it holds the price of whichever row
        // was bound last, not of a fixed position.
        _price = Integer.toString(rideData.getPackage().getPrice());
        // The price is converted to a String because setText(int) expects a resource id.
        holder._price.setText(Integer.toString(rideData.getPackage().getPrice()));
        holder._reachlocation.setText(rideData.getPackage().getTo());


    }

    @Override
    public int getItemCount() {
        return completedRide.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView _date, _mylocation, _price, _reachlocation;
        Context context;

        public MyViewHolder(View itemView) {
            super(itemView);
            _date = itemView.findViewById(R.id.tv_date);
            _mylocation = itemView.findViewById(R.id.tv_my_location);
            _price = itemView.findViewById(R.id.tv_price);
            _reachlocation = itemView.findViewById(R.id.tv_reach_location);
        }
    }

    /**
     * Expects "month/day/two-digit year". For example, "12/1/23" gives month_number "11", which
     * maps to DECEMBER, so the result is "1,DECEMBER,2023". A month of 0 or above 12 leaves
     * month_name null. Too few "/" parts throws ArrayIndexOutOfBoundsException, and a non-numeric
     * month throws NumberFormatException.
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
        // Only a two-digit year is widened, by prefixing "20", so "23" becomes "2023".
        year = "20" + year;
        String final_date = day + "," + month_name + "," + year;
        Log.d("monthname", final_date);
        return final_date;
    }


}
