/*
 * Base for dialogs shown as a full-width, content-high sheet (bottom by default) with a
 * transparent window background, each tied to its own view model. onCreate obtains the view model,
 * onCreateView inflates the subclass binding and configures the dialog, onViewCreated calls
 * observeViewModel before initView, and onStart sizes, dims and positions the window. On dismissal
 * the view model is told before the framework handles it. Subclasses can override
 * isCanceledOnTouchOutside, getDimAmount and getGravity to change these defaults.
 */
package app.gift.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.page.RechargePackageDialog;
import app.util.AppUtilsKt;
import app.webgame.TurntableGameDialog;
import app.base.BaseViewModel;

/**
 * Base bottom dialog bound to a view model of type VM.
 */
public abstract class BaseDialogFragment<VM extends BaseViewModel> extends DialogFragment {

    /**
     * Assigned in onCreate; any read before then, including through getViewModel, returns null.
     */
    public VM viewModel;

    public final VM getViewModel() {
        return viewModel;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // After the superclass call, the view model comes from a provider scoped to this fragment,
        // for the class AppUtilsKt.getViewModelClass returns, so it is kept across configuration
        // changes of the same fragment.
        super.onCreate(savedInstanceState);
        // 初始化ViewModel
        viewModel = (VM) new ViewModelProvider(this).get(AppUtilsKt.getViewModelClass(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = createBinding();
        // With this fragment as lifecycle owner, LiveData used in the layout's binding expressions
        // updates the views only while the fragment is active.
        binding.setLifecycleOwner(this);

        if(getDialog() != null && getDialog().getWindow() != null){
            // The no-title feature must be requested before the dialog's content is installed,
            // which is why this happens here and not in onStart.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if(getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }

        if(getDialog() != null){
            // setCancelable(false) blocks both back-press and outside-touch cancelling, so
            // turntable game dialogs can only be closed by code; all other dialogs stay
            // cancelable.
            getDialog().setCancelable(!(this instanceof TurntableGameDialog));
        }

        if(getDialog() != null && getDialog().getWindow() != null){
            // A transparent window background means only what the inflated layout draws is
            // visible.
            getDialog().getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
        }
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The view model is notified before the superclass dismissal handling runs.
        getViewModel().onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Window attributes are applied in onStart because the dialog window exists and is being
        // shown by then; each step is skipped when the dialog or its window is absent.
        Window window = null;
        if(getDialog() != null){
            window = getDialog().getWindow();
        }
        WindowManager.LayoutParams layoutParams = null;
        if(window != null){
            layoutParams = window.getAttributes();
        }
        if(layoutParams != null){
            layoutParams.dimAmount = getDimAmount();
        }
        if(layoutParams != null){
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if(layoutParams != null){
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if(layoutParams != null){
            layoutParams.gravity = getGravity();
        }
        if(window != null)
        window.setAttributes(layoutParams);
    }

    public boolean isCanceledOnTouchOutside(){
        // By default an outside touch cancels every dialog except recharge package dialogs.
        return !(this instanceof RechargePackageDialog);
    }

    public float getDimAmount(){
        return 0.2f;
    }

    public int getGravity(){
        return Gravity.BOTTOM;
    }

    public abstract ViewDataBinding createBinding();

    public abstract void initView();

    public abstract void observeViewModel();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are registered before initView runs, so views set up there can already react
        // to view-model updates.
        observeViewModel();
        initView();
    }

}
