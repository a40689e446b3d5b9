package zensator.com.additional.base.flowr;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** A screen of MenuActivity: on back it may hand a result to the screen beneath, under RESULT_KEY. */
public abstract class AbstractFragment extends Fragment {

    public static final String RESULT_KEY = "result";

    private Bundle result;

    public void onCustomBackPressed() {
    }

    public boolean waitForResult() {
        return false;
    }

    public void setResult(Bundle result) {
        this.result = result;
    }

    public Bundle getResult() {
        return result;
    }
}
