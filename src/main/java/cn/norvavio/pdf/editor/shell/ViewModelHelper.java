/*
 * Hands out fragment-scoped ViewModels from a factory that passes the hosting activity into
 * BaseViewModel subclasses through reflection. Any other ViewModel is left to the default
 * no-argument construction.
 */
package cn.norvavio.pdf.editor.shell;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;

import cn.norvavio.pdf.editor.RalvaLorAct;
import cn.norvavio.pdf.share.ui.fragment.BaseFragment;
import cn.norvavio.pdf.share.ui.viewmodel.BaseViewModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewModelHelper extends ViewModelProviders {
    /**
     * ViewModelProviders.of keeps models in the fragment's store, so the factory runs only when no
     * model of that class is stored yet, and later calls return the stored one.
     */
    public static <T extends ViewModel> T getViewModel(BaseFragment fragment, Class<T> viewModelClass) {
        // The fragment's activity must be a RalvaLorAct, or the cast throws.
        return ViewModelProviders.of(fragment, new ViewModelFactory((RalvaLorAct) fragment.getActivity())).get(viewModelClass);
    }

    private static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        /**
         * Activity handed to each BaseViewModel this factory builds.
         */
        private final RalvaLorAct activity;

        ViewModelFactory(RalvaLorAct activity) {
            this.activity = activity;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // BaseViewModel subclasses need a public constructor taking RalvaLorAct, because
            // getConstructor finds only public ones. Reflection failures are rethrown as
            // RuntimeException naming the class.
            if (BaseViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    Constructor<T> r = modelClass.getConstructor(RalvaLorAct.class);
                    return r.newInstance(this.activity);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            // Falls back to NewInstanceFactory, which needs a public no-argument constructor.
            return super.create(modelClass);
        }
    }
}
