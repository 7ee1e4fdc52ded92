/*
 * Base for the sport cards. It inflates the card layout, applies the distance unit and sport type,
 * and wires three image buttons to settings, history and a workout countdown. On every resume it
 * runs the subclass's loadSportRecord and then refreshView through TaskRunner, so each subclass
 * keeps its loaded data in a field. The countdown starts only after the sport permission, then the
 * location permission, are granted and location services are on.
 */
package com.rd.tengfei.ui.sport.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rd.rdbluetooth.utils.DistanceUnit;
import com.rd.rdmap.sport.SportHelper;
import com.rd.rdmap.sport.enums.SportType;
import com.rd.rdutils.LocationUtils;
import com.rd.rdutils.task.TaskListener;
import com.rd.rdutils.task.TaskRunner;
import com.rd.runlucky.bdnotification.binding.SportCardBinding;
import com.rd.tengfei.R;
import com.rd.tengfei.ui.base.BaseFragment;
import com.rd.tengfei.ui.base.permission.PermissionType;
import com.rd.tengfei.ui.sport.SportHistoryActivity;
import com.rd.tengfei.ui.sport.SportSettingActivity;
import com.rd.tengfei.ui.sport.SportTheCountdownActivity;

public abstract class SportCardFragment extends BaseFragment implements View.OnClickListener {

    protected SportCardBinding binding;
    protected DistanceUnit unit;
    /**
     * Run is used unless setSportModel is called before onCreateView, which is where the card
     * takes the type; a card the system recreates takes it back from its saved state.
     */
    protected SportType sportModel = SportType.Run;

    /**
     * Package-private, so only cards in this package can extend it.
     */
    SportCardFragment() {
    }

    /**
     * Returns this, so a card can be created and given its type in one expression.
     */
    public SportCardFragment setSportModel(SportType model) {
        sportModel = model;
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.thirdImage:
                // Starting a workout chains the sport permission, then the location permission,
                // then the countdown; a denial at either step ends the chain.
                getBaseActivity().getPermissionHelper().requestSportPermission((permissionType, granted) -> requestCountdownPermission(permissionType, granted));
                break;
            case R.id.secondImage:
                getBaseActivity().openActivity(SportHistoryActivity.class, false);
                break;
            case R.id.firstImage:
                getBaseActivity().openActivity(SportSettingActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read back in onCreateView.
        outState.putSerializable("sportModel", sportModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            sportModel = (SportType) savedInstanceState.getSerializable("sportModel");
        }
        binding = SportCardBinding.inflate(inflater, container, false);
        // The unit is read once per view creation; each refreshView applies it to the card again.
        unit = getBaseActivity().getBleSpUtils().getUnitMeasure();
        binding.sportCard.setUnit(unit);
        binding.sportCard.setSportModel(sportModel);
        binding.firstImage.setOnClickListener(this);
        binding.secondImage.setOnClickListener(this);
        binding.thirdImage.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means a record stored while another screen was open shows when
        // the user returns.
        startLoading();
    }


    // Loads the record off the UI flow, then refreshes the card when done.
    private void startLoading() {
        TaskRunner.runAsync(new TaskListener() {
            @Override
            public void onStart() {
                // This fills the subclass field that refreshView, called from onComplete, then
                // reads.
                loadSportRecord();
            }

            @Override
            public void onComplete() {
                refreshView();
            }
        });
    }

    private void startCountdown(PermissionType permissionType, boolean granted) {
        if (!granted) return;
        // If location services are off, nothing opens even though both permissions were granted.
        if (LocationUtils.isLocationEnabled(getBaseActivity())) {
            SportHelper.startSportActivity(getBaseActivity(), SportTheCountdownActivity.class, sportModel);
            getBaseActivity().overridePendingTransition(R.anim.countdown_enter, R.anim.countdown_exit);
        }
    }

    private void requestCountdownPermission(PermissionType permissionType, boolean granted) {
        if (!granted) return;
        // The countdown is requested only after the sport permission succeeds; the location result
        // is passed straight to startCountdown.
        getBaseActivity().getPermissionHelper().requestLocationPermission((permissionTypeResult, grantedResult) -> startCountdown(permissionTypeResult, grantedResult));
    }


    /**
     * Reads what loadSportRecord stored and writes it into binding.sportCard.
     */
    abstract void refreshView();

    /**
     * Fetches the record for sportModel; it must store the result where refreshView can read it.
     */
    abstract void loadSportRecord();

}
