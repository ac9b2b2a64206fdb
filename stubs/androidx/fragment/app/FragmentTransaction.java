// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX Fragment, an AAR that is not on Maven Central).
// Collects replace/remove operations and runs them through its FragmentManager on commit; one added to the back stack
// is undone by popBackStack. Custom animations are not played.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int OP_REPLACE = 2;
    private static final int OP_REMOVE = 3;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        final ArrayList<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private boolean mAddToBackStack;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    /**
     * A tag or container id that differs from the one the fragment already has simply overwrites
     * it here; AndroidX throws IllegalStateException when either would change.
     */
    private FragmentTransaction doAddOp(int containerViewId, Fragment fragment, String tag, int cmd) {
        if (fragment == null) {
            throw new IllegalArgumentException("Cannot add a null fragment");
        }
        if (tag != null) {
            fragment.mTag = tag;
        }
        if (containerViewId != 0) {
            fragment.mContainerId = containerViewId;
        }
        mOps.add(new Op(cmd, fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        return doAddOp(containerViewId, fragment, tag, OP_REPLACE);
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(OP_REMOVE, fragment));
        return this;
    }

    /**
     * The four animation resources are ignored in this stub; AndroidX stores them and plays them
     * when the transaction runs or is popped.
     */
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    /**
     * The name is dropped here; AndroidX keeps it as the back stack entry's name.
     */
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    private void markCommitted() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
    }

    public int commit() {
        markCommitted();
        mManager.enqueue(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
        return mAddToBackStack ? mManager.getBackStackEntryCount() : -1;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    void execute() {
        for (Op op : mOps) {
            switch (op.cmd) {
                case OP_REPLACE:
                    op.removed.clear();
                    for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                        if (old != op.fragment && old.mContainerId == op.fragment.mContainerId) {
                            op.removed.add(old);
                            mManager.removeFragment(old, mAddToBackStack);
                        }
                    }
                    if (!mManager.mAdded.contains(op.fragment)) {
                        mManager.addFragment(op.fragment);
                    }
                    break;
                case OP_REMOVE:
                    mManager.removeFragment(op.fragment, mAddToBackStack);
                    break;
                default:
                    break;
            }
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
        }
    }

    /** Undoes the operations, last first (popBackStack). */
    void reverse() {
        for (int i = mOps.size() - 1; i >= 0; i--) {
            Op op = mOps.get(i);
            switch (op.cmd) {
                case OP_REPLACE:
                    mManager.removeFragment(op.fragment, false);
                    for (Fragment old : op.removed) {
                        mManager.addFragment(old);
                    }
                    break;
                case OP_REMOVE:
                    mManager.addFragment(op.fragment);
                    break;
                default:
                    break;
            }
        }
    }
}
