// Stand-in for RxPermissions 2's headless fragment (com.tbruyelle.rxpermissions2): asks the
// system for permissions and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<AsyncSubject<Boolean>> pending = new SparseArray<>();
    private int lastRequestCode;

    Observable<Boolean> request(String[] permissions) {
        // Fragment request codes must fit in 16 bits.
        lastRequestCode = lastRequestCode % 0xffff + 1;
        AsyncSubject<Boolean> answer = AsyncSubject.create();
        pending.put(lastRequestCode, answer);
        requestPermissions(permissions, lastRequestCode);
        return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        AsyncSubject<Boolean> answer = pending.get(requestCode);
        if (answer == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result is a dialog that was dismissed: nothing granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        answer.onNext(granted);
        answer.onComplete();
    }
}
