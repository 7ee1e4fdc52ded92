/*
 * Feeds the home summary list with one card per enabled measurement type and keeps the newest
 * holder of each type so date changes and database events can refresh them in place.
 * setCardsForDevice decides which cards appear; each card's CardType id is its view type, turned
 * back into a CardType in onCreateViewHolder to pick the layout and holder class. setDate stores
 * the date for holders created later and pushes it to existing ones, each of which reloads from
 * its own database query. onBindViewHolder hands the view to the stored holder of the same type to
 * rebind and reload.
 */
package com.rd.tengfei.adapter.summary;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.MySqlEvent;
import com.rd.runlucky.bdnotification.binding.BoCardBinding;
import com.rd.runlucky.bdnotification.binding.BpCardBinding;
import com.rd.runlucky.bdnotification.binding.SingleTextBinding;
import com.rd.runlucky.bdnotification.binding.FiveTextBinding;
import com.rd.runlucky.bdnotification.binding.TextPairItemBinding;
import com.rd.runlucky.bdnotification.binding.MultiTextBinding;
import com.rd.tengfei.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by view type in onCreateViewHolder; this works because each CardType id equals its
     * position in values().
     */
    private final CardType[] cardTypes = CardType.values();
    /**
     * Cards currently shown, in display order; before setCardsForDevice runs it holds every type
     * in declaration order, with Sport third.
     */
    private ArrayList<CardType> cards = new ArrayList<>(Arrays.asList(CardType.values()));

    private BaseFragmentActivity activity;


    /**
     * Each holder field is overwritten whenever a holder of that type is created, so it names the
     * most recent one, and it stays null until then, which the refresh methods check for.
     */
    private StepViewHolder stepHolder;

    private SleepViewHolder sleepHolder;

    private HeartRateViewHolder heartRateHolder;

    private BpViewHolder bpHolder;

    private BoViewHolder boHolder;
    private SportViewHolder sportHolder;

    /**
     * Last date given to setDate, passed to new holders and reused for database-event reloads;
     * null until setDate is first called.
     */
    private String date;

    public HomeCardAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the card list from the device's capability flags and redraws the whole list; the
     * order is fixed as Step, Sleep, HeartRate, BP, BO, Sport whatever flags are set, e.g. a
     * device with only step and heart flags gets two cards.
     */
    public void setCardsForDevice(ChangesDeviceEvent event) {
        cards.clear();
        // A null event shows all six cards, with Sport last instead of third as in the declaration
        // order.
        if (event==null){
            cards.add(CardType.Step);
            cards.add(CardType.Sleep);
            cards.add(CardType.HeartRate);
            cards.add(CardType.BP);
            cards.add(CardType.BO);
            cards.add(CardType.Sport);
        }else {
            DevicePlatform change = event.getDevicePlatform();
            if (change.isStep()) {
                cards.add(CardType.Step);
            }
            if (change.isSleep()) {
                cards.add(CardType.Sleep);
            }
            if (change.isHeart()) {
                cards.add(CardType.HeartRate);
            }
            if (change.isBp()) {
                cards.add(CardType.BP);
            }
            if (change.isBo()) {
                cards.add(CardType.BO);
            }
            if (change.isSports()) {
                cards.add(CardType.Sport);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holders not created yet pick the date up from this field when onCreateViewHolder builds
     * them.
     */
    public void setDate(String date) {
        this.date = date;
        if (stepHolder != null) {
            stepHolder.setDate(date);
        }
        if (sleepHolder != null) {
            sleepHolder.setDate(date);
        }
        if (sportHolder != null) {
            sportHolder.setDate(date);
        }
        if (heartRateHolder != null) {
            heartRateHolder.setDate(date);
        }
        if (bpHolder != null) {
            bpHolder.setDate(date);
        }
        if (boHolder != null) {
            boHolder.setDate(date);
        }
    }

    // Reloads the card whose data changed in the database
    public void onDbEvent(MySqlEvent event) {
        int state = event.getState();
        // Each state code reloads the one card tied to it with the current date; codes not listed,
        // and cards whose holder does not exist yet, are ignored.
        switch (state) {
            case 1005:
            case 1006:
                if (heartRateHolder != null) {
                    heartRateHolder.setDate(date);
                }
                break;
            case 1004:
                if (sleepHolder != null) {
                    sleepHolder.setDate(date);
                }
                break;
            case 1007:
            case 1008:
                if (bpHolder != null) {
                    bpHolder.setDate(date);
                }
                break;
            case 1009:
            case 1010:
                if (boHolder != null) {
                    boHolder.setDate(date);
                }
                break;
            case 1001:
                if (stepHolder != null) {
                    stepHolder.setDate(date);
                }
                break;
            case 1015:
                if (sportHolder != null) {
                    sportHolder.setDate(date);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the CardType id lets onCreateViewHolder map the view type back through
        // cardTypes[viewType].
        return cards.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The passed holder is used only for its itemView: the stored holder of the same type
        // rebinds its binding to that view and reloads its date, so this relies on
        // onCreateViewHolder having set that field first.
        CardType cardType = cards.get(position);
        switch (cardType) {
            case Step:
                stepHolder.bindView(position, holder.itemView);
                break;

            case Sleep:
                sleepHolder.bindView(position, holder.itemView);
                break;
            case Sport:
                sportHolder.bindView(position, holder.itemView);
                break;
            case HeartRate:
                heartRateHolder.bindView(position, holder.itemView);
                break;
            case BP:
                bpHolder.bindView(position, holder.itemView);
                break;
            case BO:
                boHolder.bindView(position, holder.itemView);
                break;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardType cardType = cardTypes[viewType];
        switch (cardType) {

            case Step:
                // Each branch inflates without attaching to the parent, since RecyclerView
                // attaches the view itself, and records the new holder in its field before
                // returning it.
                MultiTextBinding stepBinding = MultiTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                stepHolder = new StepViewHolder(activity, stepBinding.getRootView(), date);
                return stepHolder;
            case Sleep:
                FiveTextBinding sleepBinding = FiveTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                sleepHolder = new SleepViewHolder(activity, sleepBinding.getRoot(), date);
                return sleepHolder;
            case Sport:
                TextPairItemBinding sportBinding = TextPairItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                sportHolder = new SportViewHolder(activity, sportBinding.getRootView(), date);
                return sportHolder;
            case HeartRate:
                SingleTextBinding heartRateBinding = SingleTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                heartRateHolder = new HeartRateViewHolder(activity, heartRateBinding.getRoot(), date);
                return heartRateHolder;
            case BP:
                BpCardBinding bpBinding = BpCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                bpHolder = new BpViewHolder(activity, bpBinding.getRoot(), date);
                return bpHolder;
            case BO:
                BoCardBinding boBinding = BoCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                boHolder = new BoViewHolder(activity, boBinding.getRoot(), date);
                return boHolder;
        }
        FiveTextBinding sleepBinding = FiveTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SleepViewHolder(activity, sleepBinding.getRoot(), date);
    }


}
