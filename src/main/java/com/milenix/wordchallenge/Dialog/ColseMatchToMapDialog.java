/*
 * Shows a dialog for leaving the current level and going back to the map. The level number comes
 * in through the fragment arguments and is read in onAttach. It is then shown as "Level N" once
 * the view is built. One shared click listener either pops the top back-stack entry and opens a
 * FragmentMapContain built with 0 before dismissing, or only dismisses. The label and the listener
 * use the level and MainActivity stored in onAttach, which the fragment lifecycle runs before
 * onCreateView.
 */
package com.milenix.wordchallenge.Dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.milenix.wordchallenge.Fragment.FragmentMapContain;
import com.milenix.wordchallenge.MainActivity;
import com.milenix.wordchallenge.R;
import com.milenix.wordchallenge.presenter.DialogPresenter;

public class ColseMatchToMapDialog extends DialogFragment {
    private Button btnExitToMatch, btnLaterDialogExitToMap;
    private TextView tvRoundColseMatch;
    private View mView;
    private Context mContext;
    /**
     * Read from the "Level" argument in onAttach and stays 0 until then.
     */
    private int Level;
    private MainActivity mainActivity;
    private DialogPresenter dialogPresenter = new DialogPresenter();
    /**
     * Android rebuilds a dialog through this constructor; its values come from the arguments.
     */
    public ColseMatchToMapDialog() {
    }

    /**
     * The level goes into the arguments bundle rather than a field, so a dialog rebuilt through
     * the empty constructor can still read it in onAttach.
     */
    public ColseMatchToMapDialog(int Level) {
        Bundle arguments = new Bundle();
        arguments.putInt("Level", Level);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.dialog_close_match, container, false);
        initView();
        dialogPresenter.setUpActtribute( getDialog());
        return mView;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The cast ties this dialog to MainActivity; attaching it to any other activity throws
        // ClassCastException.
        mainActivity = (MainActivity) activity;
        mContext = mainActivity.getBaseContext();
        // Precondition: arguments must have been set, as the one-argument constructor does; getInt
        // gives 0 when the "Level" key is absent.
        Level = getArguments().getInt("Level");

    }

    private void initView() {
        btnLaterDialogExitToMap = mView.findViewById(R.id.btnLaterDialogExitToMap);
        tvRoundColseMatch = mView.findViewById(R.id.tvExitToMapDialog);
        btnExitToMatch = mView.findViewById(R.id.btnDialogExitMap);
        // For example, level 3 shows "Level 3".
        tvRoundColseMatch.setText("Level "+Level);

        View.OnClickListener clickListener= new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both buttons share this listener, so the clicked view's id picks the action.
                switch (view.getId()){
                    case R.id.btnDialogExitMap:
                        // The top back-stack entry is popped before the map fragment is requested;
                        // popBackStack is asynchronous, so the fragment manager carries out the
                        // pop later.
                        mainActivity.getSupportFragmentManager().popBackStack();
                        FragmentMapContain fragmentMapContain = new FragmentMapContain(0);
                        mainActivity.changeFragment(fragmentMapContain,"FragmentMapContain");
                        getDialog().dismiss();
                        break;
                    case R.id.btnLaterDialogExitToMap:
                        // Only the dialog closes and the current screen stays as it is.
                        getDialog().dismiss();
                        break;
                }

            }
        };
        btnExitToMatch.setOnClickListener(clickListener);
        btnLaterDialogExitToMap.setOnClickListener(clickListener);
    }

    private void setUpActtribute () {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.DialogAnimation;
        getDialog().getWindow().setAttributes(params);
        getDialog().setCanceledOnTouchOutside(true);
    }

}
