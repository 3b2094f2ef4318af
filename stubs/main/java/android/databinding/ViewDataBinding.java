/*
 * Stands in for the data-binding runtime 3.x, written from the callers (the hand-written *Binding
 * classes) and from the served library's ViewStubProxy, which reads mBindingComponent and calls
 * forceExecuteBindings. It replaces the library 1.3.1 class of the same name.
 *
 * A binding finds its views with mapBindings, watches Observable fields and lists (and LiveData
 * while a lifecycle owner is set) under local field ids, and re-runs executeBindings on the UI
 * thread after a watched value changes.
 */
package android.databinding;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout";

    /** Id resource "dataBinding" (from the library's res), the key under which a root keeps its binding. */
    private static int sBindingTagKey;

    private final View mRoot;
    protected final DataBindingComponent mBindingComponent;
    private final WeakListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegisterObserver;
    private LifecycleOwner mLifecycleOwner;
    private OnStartListener mOnStartListener;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // A detached root binds once it is attached again.
            if (!mRoot.isAttachedToWindow()) {
                mRoot.removeOnAttachStateChangeListener(mRootReattachedListener);
                mRoot.addOnAttachStateChangeListener(mRootReattachedListener);
                return;
            }
            executePendingBindings();
        }
    };

    private final View.OnAttachStateChangeListener mRootReattachedListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            mRebindRunnable.run();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mLocalFieldObservers = new WeakListener[localFieldCount];
        mRoot = root;
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("DataBinding must be created in view's UI Thread");
        }
        // Rebinds are posted to this thread's looper.
        mUIThreadHandler = new Handler(Looper.myLooper());
    }

    protected void setRootTag(View view) {
        view.setTag(bindingTagKey(view), this);
    }

    public static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Called when a watched value under localFieldId changed; fieldId is the changed property id
     * (0 for the whole object, a list, or LiveData). Returning true schedules a rebind.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /**
     * Sets the owner whose lifecycle LiveData is observed with; without one, LiveData is not
     * observed. While the owner is not started, rebinds wait for its start.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (WeakListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Runs the pending bindings now, on the calling (UI) thread. */
    public void executePendingBindings() {
        // This stub has no OnRebindCallback support: in the library, registered rebind callbacks
        // are told before executeBindings and may halt it, while here executeBindings runs
        // whenever bindings are pending.
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executePendingBindings();
    }

    /** Runs executeBindings whether or not anything is pending. */
    void forceExecuteBindings() {
        executeBindings();
    }

    public View getRoot() {
        return mRoot;
    }

    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(bindingTagKey(view));
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /** Schedules executePendingBindings on the UI thread, once, unless the owner is not started. */
    protected void requestRebind() {
        if (mLifecycleOwner != null) {
            Lifecycle.State state = mLifecycleOwner.getLifecycle().getCurrentState();
            if (!state.isAtLeast(Lifecycle.State.STARTED)) {
                // OnStartListener runs the bindings when the owner starts.
                return;
            }
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This stub always posts to the handler, so a rebind runs on the next looper turn. The
        // library posts a Choreographer frame callback on API 16 and above and uses the handler
        // only below that.
        mUIThreadHandler.post(mRebindRunnable);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, PropertyListener.CREATOR);
    }

    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, ListListener.CREATOR);
    }

    /** Watches a LiveData under localFieldId; it is observed only while a lifecycle owner is set. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        // Observing may deliver the current value at once; executeBindings is reading it anyway.
        mInLiveDataRegisterObserver = true;
        try {
            return updateRegistration(localFieldId, observable, LiveDataListener.CREATOR);
        } finally {
            mInLiveDataRegisterObserver = false;
        }
    }

    protected boolean unregisterFrom(int localFieldId) {
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            mLocalFieldObservers[localFieldId] = null;
            return listener.unregister();
        }
        return false;
    }

    /** Returns true if the watched object under localFieldId changed. */
    private boolean updateRegistration(int localFieldId, Object observable, ListenerCreator creator) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null && listener.getTarget() == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        listener = creator.create(this, localFieldId);
        mLocalFieldObservers[localFieldId] = listener;
        if (mLifecycleOwner != null) {
            listener.setLifecycleOwner(mLifecycleOwner);
        }
        listener.setTarget(observable);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return view.getContext().getColor(resourceId);
        }
        return view.getResources().getColor(resourceId);
    }

    /**
     * Finds the views of a layout: the root by its tag "layout/<name>_<n>", bound views by their
     * tags "binding_<n>", other views by their id in viewsWithIds, and included layouts (listed in
     * includes) as bindings of their own. Returns the array of numBindings slots.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            // Already bound by another binding.
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        int indexInIncludes = -1;
        if (isRoot && tag != null && tag.startsWith(LAYOUT_TAG_PREFIX)) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && isNumeric(tag, underscore + 1)) {
                int index = parseTagInt(tag, underscore + 1);
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX) && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = parseTagInt(tag, BINDING_TAG_PREFIX.length());
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            indexInIncludes = includes == null ? -1 : index;
            isBound = true;
        }
        if (!isBound && viewsWithIds != null) {
            int id = view.getId();
            if (id > 0) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int minInclude = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.startsWith(LAYOUT_TAG_PREFIX) && childTag.endsWith("_0") && childTag.indexOf('/') > 0) {
                        int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            int index = includes.indexes[indexInIncludes][includeIndex];
                            int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            // This stub binds a matching include as one view. The library also
                            // detects an include whose root is a merge tag, gathers its
                            // consecutive children with the same tag, and binds them together as
                            // an array.
                            bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    /** Index in the includes of the view in slot includedIndex whose layout name is in tag, or -1. */
    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts includes, int includedIndex) {
        String[] layouts = includes.layouts[includedIndex];
        if (layouts == null) {
            return -1;
        }
        String layoutName = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        for (int i = minInclude; i < layouts.length; i++) {
            if (TextUtils.equals(layoutName, layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumeric(String tag, int start) {
        int length = tag.length();
        if (length == start) {
            return false;
        }
        for (int i = start; i < length; i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int parseTagInt(String str, int start) {
        int val = 0;
        for (int i = start; i < str.length(); i++) {
            val = val * 10 + (str.charAt(i) - '0');
        }
        return val;
    }

    private static int bindingTagKey(View view) {
        if (sBindingTagKey == 0) {
            // Unlike the library, which keys the tag with its own R.id.dataBinding, this stub
            // looks the id up by name in the app's package. It caches the id in a static field
            // after the first view and throws if the id is absent.
            sBindingTagKey = view.getResources().getIdentifier("dataBinding", "id", view.getContext().getPackageName());
            if (sBindingTagKey == 0) {
                throw new IllegalStateException("id resource dataBinding is missing");
            }
        }
        return sBindingTagKey;
    }

    /** The views and layouts of the include tags in a layout, by the slot of the including view. */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    private interface ListenerCreator {
        WeakListener create(ViewDataBinding binding, int localFieldId);
    }

    /**
     * Listens to one watched object for a binding it holds weakly, so a listener left on a
     * long-lived object does not keep the binding; it drops itself once the binding is gone.
     */
    private abstract static class WeakListener<T> {
        /**
         * The library's listener is itself a WeakReference on a shared ReferenceQueue, which is
         * drained on each rebind to unregister listeners of collected bindings. Here a listener of
         * a collected binding unregisters only when its target next reports a change.
         */
        private final WeakReference<ViewDataBinding> mBinding;
        protected final int mLocalFieldId;
        private T mTarget;

        WeakListener(ViewDataBinding binding, int localFieldId) {
            mBinding = new WeakReference<>(binding);
            mLocalFieldId = localFieldId;
        }

        void setTarget(T target) {
            unregister();
            mTarget = target;
            if (target != null) {
                addListener(target);
            }
        }

        T getTarget() {
            return mTarget;
        }

        boolean unregister() {
            boolean wasRegistered = false;
            if (mTarget != null) {
                removeListener(mTarget);
                wasRegistered = true;
            }
            mTarget = null;
            return wasRegistered;
        }

        void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        }

        /** Passes a change of the watched object on to the binding. */
        void onTargetChanged(Object sender, int fieldId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
                return;
            }
            if (sender == mTarget) {
                binding.handleFieldChange(mLocalFieldId, sender, fieldId);
            }
        }

        abstract void addListener(T target);

        abstract void removeListener(T target);
    }

    private static class PropertyListener extends WeakListener<Observable> {
        static final ListenerCreator CREATOR = new ListenerCreator() {
            @Override
            public WeakListener create(ViewDataBinding binding, int localFieldId) {
                return new PropertyListener(binding, localFieldId);
            }
        };

        private final Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                onTargetChanged(sender, propertyId);
            }
        };

        PropertyListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void addListener(Observable target) {
            target.addOnPropertyChangedCallback(mCallback);
        }

        @Override
        void removeListener(Observable target) {
            target.removeOnPropertyChangedCallback(mCallback);
        }
    }

    private static class ListListener extends WeakListener<ObservableList> {
        static final ListenerCreator CREATOR = new ListenerCreator() {
            @Override
            public WeakListener create(ViewDataBinding binding, int localFieldId) {
                return new ListListener(binding, localFieldId);
            }
        };

        private final ObservableList.OnListChangedCallback mCallback = new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                onTargetChanged(sender, 0);
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                onChanged(sender);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                onChanged(sender);
            }
        };

        ListListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @SuppressWarnings("unchecked")
        @Override
        void addListener(ObservableList target) {
            target.addOnListChangedCallback(mCallback);
        }

        @SuppressWarnings("unchecked")
        @Override
        void removeListener(ObservableList target) {
            target.removeOnListChangedCallback(mCallback);
        }
    }

    /** Observes a LiveData with the binding's lifecycle owner; with no owner it does not observe. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class LiveDataListener extends WeakListener<LiveData> implements Observer {
        static final ListenerCreator CREATOR = new ListenerCreator() {
            @Override
            public WeakListener create(ViewDataBinding binding, int localFieldId) {
                return new LiveDataListener(binding, localFieldId);
            }
        };

        private LifecycleOwner mLifecycleOwner;

        LiveDataListener(ViewDataBinding binding, int localFieldId) {
            super(binding, localFieldId);
        }

        @Override
        void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            LiveData target = getTarget();
            if (target != null) {
                if (mLifecycleOwner != null) {
                    target.removeObserver(this);
                }
                if (lifecycleOwner != null) {
                    target.observe(lifecycleOwner, this);
                }
            }
            mLifecycleOwner = lifecycleOwner;
        }

        @Override
        void addListener(LiveData target) {
            if (mLifecycleOwner != null) {
                target.observe(mLifecycleOwner, this);
            }
        }

        @Override
        void removeListener(LiveData target) {
            target.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            onTargetChanged(getTarget(), 0);
        }
    }

    /** Runs the bindings held back while the lifecycle owner was not started. */
    private static class OnStartListener implements GenericLifecycleObserver {
        private final WeakReference<ViewDataBinding> mBinding;

        OnStartListener(ViewDataBinding binding) {
            mBinding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            ViewDataBinding binding = mBinding.get();
            if (binding != null) {
                binding.executePendingBindings();
            }
        }
    }
}
