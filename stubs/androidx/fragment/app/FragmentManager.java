// Stand-in for androidx.fragment.app.FragmentManager (AndroidX Fragment, an AAR that is not on Maven Central).
// Keeps the fragments of one FragmentActivity: runs committed transactions on the main thread (or at once through
// executePendingTransactions/popBackStackImmediate), moves each fragment's lifecycle along with the activity's,
// puts the fragment views into their containers, and keeps the back stack of transactions.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mHost;
    int mCurState = Fragment.INITIALIZING;
    private int mNextWho = 1;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<Runnable> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mExecuting;
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    /**
     * Transactions in this stub ignore the activity's saved-state flag; in AndroidX, commit()
     * after the host has saved its state throws IllegalStateException.
     */
    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void enqueue(Runnable action) {
        mPending.add(action);
        if (mPending.size() == 1) {
            mHandler.post(mExecCommit);
        }
    }

    /**
     * Unlike AndroidX, this stub has no check that the call comes from the host's main thread;
     * AndroidX throws IllegalStateException when it does not.
     */
    public boolean executePendingTransactions() {
        if (mExecuting) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        boolean didSomething = false;
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
                didSomething = true;
            }
        } finally {
            mExecuting = false;
        }
        mHandler.removeCallbacks(mExecCommit);
        return didSomething;
    }

    // ---- back stack ----

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public boolean popBackStackImmediate() {
        executePendingTransactions();
        return popBackStackState();
    }

    private boolean popBackStackState() {
        if (mBackStack.isEmpty()) {
            return false;
        }
        mBackStack.remove(mBackStack.size() - 1).reverse();
        return true;
    }

    // ---- finding fragments ----

    public Fragment findFragmentById(int id) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mContainerId == id) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) {
            return null;
        }
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        for (Fragment f : mActive) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    Fragment findActiveFragment(int who) {
        for (Fragment f : mActive) {
            if (f.mWho == who) {
                return f;
            }
        }
        return null;
    }

    // ---- adding, removing and lifecycle ----

    void addFragment(Fragment fragment) {
        if (mAdded.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        mAdded.add(fragment);
        fragment.mAdded = true;
        moveToState(fragment, mCurState);
    }

    /** Removes the fragment; one kept for the back stack only loses its view, the others are destroyed. */
    void removeFragment(Fragment fragment, boolean keepForBackStack) {
        mAdded.remove(fragment);
        fragment.mAdded = false;
        moveToState(fragment, keepForBackStack ? Math.min(Fragment.CREATED, mCurState) : Fragment.INITIALIZING);
    }

    void dispatchState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mActive)) {
            if (!mAdded.contains(f)) {
                moveToState(f, Math.min(state, Fragment.CREATED));
            }
        }
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveToState(f, state);
        }
    }

    void moveToState(Fragment f, int newState) {
        if (f.mState < newState) {
            if (f.mState < Fragment.CREATED) {
                f.mHost = mHost;
                f.mFragmentManager = this;
                if (f.mWho == 0) {
                    f.mWho = mNextWho++;
                }
                if (!mActive.contains(f)) {
                    mActive.add(f);
                }
                f.onAttach(mHost);
                f.onCreate(null);
                f.mState = Fragment.CREATED;
            }
            if (f.mState < Fragment.VIEW_CREATED && newState >= Fragment.VIEW_CREATED) {
                ViewGroup container = null;
                if (f.mContainerId != 0) {
                    container = mHost.findViewById(f.mContainerId);
                    if (container == null) {
                        throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId)
                                + " for fragment " + f);
                    }
                }
                f.mContainer = container;
                f.mView = f.onCreateView(mHost.getLayoutInflater(), container, null);
                if (f.mView != null) {
                    if (container != null) {
                        container.addView(f.mView);
                    }
                    f.onViewCreated(f.mView, null);
                }
                f.onActivityCreated(null);
                f.mState = Fragment.VIEW_CREATED;
            }
            if (f.mState < Fragment.STARTED && newState >= Fragment.STARTED) {
                f.onStart();
                f.mState = Fragment.STARTED;
            }
            if (f.mState < Fragment.RESUMED && newState >= Fragment.RESUMED) {
                f.onResume();
                f.mState = Fragment.RESUMED;
            }
        } else if (f.mState > newState) {
            if (f.mState > Fragment.STARTED && newState <= Fragment.STARTED) {
                f.onPause();
                f.mState = Fragment.STARTED;
            }
            if (f.mState > Fragment.VIEW_CREATED && newState <= Fragment.VIEW_CREATED) {
                f.onStop();
                f.mState = Fragment.VIEW_CREATED;
            }
            if (f.mState > Fragment.CREATED && newState <= Fragment.CREATED) {
                f.onDestroyView();
                if (f.mView != null && f.mContainer != null) {
                    f.mContainer.removeView(f.mView);
                }
                f.mView = null;
                f.mContainer = null;
                f.mState = Fragment.CREATED;
            }
            if (f.mState > Fragment.INITIALIZING && newState <= Fragment.INITIALIZING) {
                f.onDestroy();
                f.onDetach();
                f.mState = Fragment.INITIALIZING;
                mActive.remove(f);
                f.mHost = null;
                f.mFragmentManager = null;
            }
        }
    }
}
