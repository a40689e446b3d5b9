/*
 * Asks the user to confirm a vote and sends it. show packs the vote method and id into arguments
 * and keeps the listener in a field, and onCreateDialog builds a cancel/OK dialog. OK posts the
 * vote through ApiInterface. On success the vote is recorded in MenuManager and the listener gets
 * RESULT_OK. Cancel reports RESULT_CANCELED at once.
 */
package zensator.com.fragments.poll;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import zensator.com.R;
import zensator.com.additional.method.MenuManager;
import zensator.com.network.ApiCall;
import zensator.com.network.ApiInterface;

public class PollDialog extends DialogFragment {

    public interface OnResultListener {
        void onResult(int resultCode);
    }

    private OnResultListener listener;

    public static void show(FragmentManager fragmentManager, String voteMethod, int id, OnResultListener listener) {
        PollDialog dialog = new PollDialog();
        Bundle arguments = new Bundle();
        arguments.putString("voteMethod", voteMethod);
        arguments.putInt("id", id);
        dialog.setArguments(arguments);
        dialog.listener = listener;
        // The tag "poll" lets callers look this dialog up in the fragment manager.
        dialog.show(fragmentManager, "poll");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = requireActivity();
        final String voteMethod = requireArguments().getString("voteMethod");
        final int id = requireArguments().getInt("id");
        // The listener is called only on cancel and after a successful vote. A failed request just
        // shows ApiCall's toast.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.vote)
                .setMessage(R.string.vote_question)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onResult(Activity.RESULT_CANCELED))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> vote(activity, voteMethod, id))
                .create();
    }

    private void vote(Activity activity, String voteMethod, int id) {
        ApiInterface.Factory.build(activity).vote(Locale.getDefault().getLanguage(), voteMethod, id)
                .enqueue(new ApiCall<Void>(activity, ApiCall.ACTION_401.Reload) {
                    @Override
                    public void onResponse(Void data) {
                        // Recorded before the listener runs, so a listener that checks isCarVoted
                        // already sees the vote.
                        MenuManager.INSTANCE.addVote(voteMethod, id);
                        listener.onResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void reload() {
                        // Reached after a 401 while a login was stored. ApiCall has already
                        // cleared the login, so this retry carries no token, and a second 401 only
                        // shows a toast.
                        vote(activity, voteMethod, id);
                    }
                });
    }
}
