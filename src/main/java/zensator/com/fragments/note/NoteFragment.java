package zensator.com.fragments.note;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import zensator.com.R;
import zensator.com.fragments.read.ReadFragment;

/** A read screen with the user's own note on the item, kept on the device. */
public class NoteFragment extends ReadFragment {

    private EditText note;

    @Override
    public void onInitCreateView(View mainView) {
        super.onInitCreateView(mainView);
        note = new EditText(requireContext());
        note.setHint(R.string.note);
        note.setText(notes().getString(key(), ""));
        ((LinearLayout) mainView.findViewById(R.id.content)).addView(note, 4);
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
        return requireArguments().getString("READ_API_METHOD_VALUE") + "/" + requireArguments().getInt("READ_ID");
    }
}
