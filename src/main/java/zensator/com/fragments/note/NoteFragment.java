/*
 * Shows a plain text field holding one item's note and keeps it in the notes preferences file. The
 * text is read when the view is created and written on every pause. Both use a key built from the
 * item's method and id, so reopening the same item, even in a new activity, shows the saved text.
 */
package zensator.com.fragments.note;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zensator.com.R;
import zensator.com.additional.base.flowr.AbstractFragment;

public class NoteFragment extends AbstractFragment {

    private EditText note;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        requireActivity().setTitle(requireArguments().getString("READ_TITLE_VALUE"));
        note = new EditText(requireContext());
        note.setHint(R.string.note);
        note.setText(notes().getString(key(), ""));
        return note;
    }

    @Override
    public void onPause() {
        super.onPause();
        notes().edit().putString(key(), note.getText().toString()).apply();
    }

    private SharedPreferences notes() {
        return requireContext().getSharedPreferences("notes", Context.MODE_PRIVATE);
    }

    private String key() {
        // For example, method agenda and id 2 give "agenda/2", and a missing id reads as 0.
        return requireArguments().getString("READ_API_METHOD_VALUE") + "/" + requireArguments().getInt("READ_ID");
    }
}
