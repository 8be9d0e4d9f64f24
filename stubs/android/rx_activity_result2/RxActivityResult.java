// Stand-in for RxActivityResult 2 (rx_activity_result2), which is not served: written from the project's calls.
// Starts an intent (or an IntentSender) for a result from a headless support Fragment added to the calling
// activity, and emits the result once, with the activity or fragment the call was made on.
package rx_activity_result2;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxActivityResult {
    private RxActivityResult() {
    }

    public static <T extends Activity> Builder<T> on(T activity) {
        // Only a FragmentActivity is accepted, as the request runs from a support Fragment added
        // to it. The library starts its own holder activity, takes any Activity and needs
        // RxActivityResult.register with the Application first.
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("The activity must be a FragmentActivity");
        }
        return new Builder<>(activity, (FragmentActivity) activity);
    }

    public static <T extends Fragment> Builder<T> on(T fragment) {
        return new Builder<>(fragment, fragment.requireActivity());
    }

    public static final class Builder<T> {
        private final T ui;
        private final FragmentActivity host;

        Builder(T ui, FragmentActivity host) {
            this.ui = ui;
            this.host = host;
        }

        public Observable<Result<T>> startIntent(final Intent intent) {
            return start(new Starter() {
                public void start(Fragment f, int requestCode) {
                    f.startActivityForResult(intent, requestCode);
                }
            });
        }

        public Observable<Result<T>> startIntentSender(final IntentSender intentSender, final Intent fillInIntent,
                                                       final int flagsMask, final int flagsValues, final int extraFlags) {
            return start(new Starter() {
                public void start(Fragment f, int requestCode) throws IntentSender.SendIntentException {
                    f.startIntentSenderForResult(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, null);
                }
            });
        }

        private Observable<Result<T>> start(final Starter starter) {
            return Observable.create(new ObservableOnSubscribe<Result<T>>() {
                public void subscribe(ObservableEmitter<Result<T>> emitter) throws Exception {
                    ResultFragment f = new ResultFragment();
                    f.listener = new Listener<>(ui, emitter);
                    host.getSupportFragmentManager().beginTransaction().add(f, "rx_activity_result2:" + System.identityHashCode(f)).commitNowAllowingStateLoss();
                    starter.start(f, ResultFragment.REQUEST_CODE);
                }
            });
        }
    }

    interface Starter {
        void start(Fragment f, int requestCode) throws Exception;
    }

    static final class Listener<T> {
        private final T ui;
        private final ObservableEmitter<Result<T>> emitter;

        Listener(T ui, ObservableEmitter<Result<T>> emitter) {
            this.ui = ui;
            this.emitter = emitter;
        }

        void onResult(int requestCode, int resultCode, Intent data) {
            // This hands over the object captured when the request was built. The library hands
            // over the activity or fragment current when the result arrives, which is a new
            // instance after recreation.
            emitter.onNext(new Result<>(ui, requestCode, resultCode, data));
            emitter.onComplete();
        }
    }

    public static final class ResultFragment extends Fragment {
        static final int REQUEST_CODE = 0x5A;
        Listener<?> listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (listener != null) listener.onResult(requestCode, resultCode, data);
            listener = null;
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
