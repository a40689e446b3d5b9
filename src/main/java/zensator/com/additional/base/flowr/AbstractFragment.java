/*
 * Base fragment with a back-press hook and an optional result bundle. MenuActivity calls the hook
 * on back and forwards the result only when waitForResult returns true and a result is set.
 */
package zensator.com.additional.base.flowr;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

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
