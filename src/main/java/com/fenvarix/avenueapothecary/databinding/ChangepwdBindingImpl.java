/*
 * Connects the password-change screen to a ChangePasswordVo in both directions and routes the save
 * button to a ChangePasswordHandler. Setters and observed property changes set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits and pushes only the
 * affected Vo fields into the three EditTexts. Text watchers installed on the first full pass copy
 * each edit back into the Vo through the inverse listeners, and the click callback looks up the
 * handler only when the button is pressed. After construction, every read and write of mDirtyFlags
 * is guarded by synchronized(this).
 */
package com.fenvarix.avenueapothecary.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenvarix.avenueapothecary.R;

public class ChangepwdBindingImpl extends ChangepwdBinding implements com.fenvarix.avenueapothecary.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the header's view id to slot 5, which is the bindings entry the private constructor
        // casts to Header.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // listeners
    private android.databinding.InverseBindingListener txtConfirmNewPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mChangePasswordVo.confirmPassword
            //         is mChangePasswordVo.setConfirmPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtConfirmNewPassword);
            // localize variables for thread safety
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo mChangePasswordVo = ChangepwdBindingImpl.this.mChangePasswordVo;
            // mChangePasswordVo != null
            boolean mChangePasswordVoJavaLangObjectNull = false;



            mChangePasswordVoJavaLangObjectNull = (mChangePasswordVo) != (null);
            if (mChangePasswordVoJavaLangObjectNull) {




                mChangePasswordVo.setConfirmPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same round trip for the current-password field, writing into the Vo's oldPassword.
     */
    private android.databinding.InverseBindingListener txtCurrentPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mChangePasswordVo.oldPassword
            //         is mChangePasswordVo.setOldPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtCurrentPassword);
            // localize variables for thread safety
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo mChangePasswordVo = ChangepwdBindingImpl.this.mChangePasswordVo;
            // mChangePasswordVo != null
            boolean mChangePasswordVoJavaLangObjectNull = false;



            mChangePasswordVoJavaLangObjectNull = (mChangePasswordVo) != (null);
            if (mChangePasswordVoJavaLangObjectNull) {




                mChangePasswordVo.setOldPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same round trip for the new-password field, writing into the Vo's newPassword.
     */
    private android.databinding.InverseBindingListener txtNewPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mChangePasswordVo.newPassword
            //         is mChangePasswordVo.setNewPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(txtNewPassword);
            // localize variables for thread safety
            com.fenvarix.wacclientlib.pojos.ChangePasswordVo mChangePasswordVo = ChangepwdBindingImpl.this.mChangePasswordVo;
            // mChangePasswordVo != null
            boolean mChangePasswordVoJavaLangObjectNull = false;



            mChangePasswordVoJavaLangObjectNull = (mChangePasswordVo) != (null);
            if (mChangePasswordVoJavaLangObjectNull) {




                mChangePasswordVo.setNewPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // State Field.
    private long mDirtyFlags = -1L;
    public ChangepwdBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects six slots from the view tree: 0 is the root LinearLayout, 1 to 3 are the
        // current, new and confirm password fields, 4 is the save button and 5 is the header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ChangepwdBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observable local field, slot 0, which holds the Vo registered in
        // setChangePasswordVo.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (com.fenvarix.avenueapothecary.header.Header) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the view tags now that the views have been located.
        this.btnSave.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtConfirmNewPassword.setTag(null);
        this.txtCurrentPassword.setTag(null);
        this.txtNewPassword.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.fenvarix.avenueapothecary.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which installs the listeners and copies the Vo values
        // into the fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x20 alone still selects every block in
                // executeBindings, because each mask there contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a change has been recorded but executeBindings has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // changePasswordVo
        if (13 == variableId) {
            setChangePasswordVo((com.fenvarix.wacclientlib.pojos.ChangePasswordVo) variable);
        }
        // changePasswordHandler
        else if (14 == variableId) {
            setChangePasswordHandler((com.fenvarix.wacclientlib.handlers.ChangePasswordHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChangePasswordVo(@Nullable com.fenvarix.wacclientlib.pojos.ChangePasswordVo ChangePasswordVo) {
        // Registers the new Vo as observed slot 0 before storing it, so its later property
        // notifications reach onFieldChange.
        updateRegistration(0, ChangePasswordVo);
        this.mChangePasswordVo = ChangePasswordVo;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread all three password fields from the new Vo, or
            // pass null text to them when the Vo is null.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setChangePasswordHandler(@Nullable com.fenvarix.wacclientlib.handlers.ChangePasswordHandler ChangePasswordHandler) {


        // No observer registration is made, and no mask in executeBindings tests bit 0x2, because
        // the handler is read only when the save button is clicked.
        this.mChangePasswordHandler = ChangePasswordHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the Vo, is observed. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeChangePasswordVo((com.fenvarix.wacclientlib.pojos.ChangePasswordVo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChangePasswordVo(com.fenvarix.wacclientlib.pojos.ChangePasswordVo ChangePasswordVo, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // oldPassword
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // newPassword
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // confirmPassword
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Unrecognised property ids return false, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock. Changes recorded while this pass runs
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String changePasswordVoConfirmPassword = null;
        com.fenvarix.wacclientlib.pojos.ChangePasswordVo changePasswordVo = mChangePasswordVo;
        com.fenvarix.wacclientlib.handlers.ChangePasswordHandler changePasswordHandler = mChangePasswordHandler;
        java.lang.String changePasswordVoOldPassword = null;
        java.lang.String changePasswordVoNewPassword = null;

        // 0x3d is the union of 0x1, 0x4, 0x8, 0x10 and 0x20, every bit that affects Vo values. A
        // handler-only change (0x2) skips all reads.
        if ((dirtyFlags & 0x3dL) != 0) {


            // Each field is reread only when its own bit, the Vo bit 0x1 or the full-pass bit 0x20
            // is set. For example, 0x31 = 0x10 | 0x1 | 0x20 for confirmPassword.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (changePasswordVo != null) {
                        // read changePasswordVo.confirmPassword
                        changePasswordVoConfirmPassword = changePasswordVo.getConfirmPassword();
                    }
            }
            if (((dirtyFlags & 0x29L) != 0)) {

                    if (changePasswordVo != null) {
                        // read changePasswordVo.newPassword
                        changePasswordVoNewPassword = changePasswordVo.getNewPassword();
                    }
            }
            if (((dirtyFlags & 0x25L) != 0)) {

                    if (changePasswordVo != null) {
                        // read changePasswordVo.oldPassword
                        changePasswordVoOldPassword = changePasswordVo.getOldPassword();
                    }
            }
        }
        // Listeners are attached only on a full pass, which happens on the first binding after
        // construction and after any later invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnSave.setOnClickListener(mCallback1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtConfirmNewPassword, null, null, null,
    txtConfirmNewPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtCurrentPassword, null, null, null,
    txtCurrentPasswordandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.txtNewPassword, null, null, null,
    txtNewPasswordandroidTextAttrChanged);
        }
        // When the Vo is null the local strings stay null, and that null is what is passed as
        // text.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtConfirmNewPassword, changePasswordVoConfirmPassword);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtCurrentPassword, changePasswordVoOldPassword);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtNewPassword, changePasswordVoNewPassword);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.fenvarix.wacclientlib.handlers.ChangePasswordHandler changePasswordHandler = mChangePasswordHandler;
        // changePasswordHandler != null
        boolean changePasswordHandlerJavaLangObjectNull = false;



        changePasswordHandlerJavaLangObjectNull = (changePasswordHandler) != (null);
        if (changePasswordHandlerJavaLangObjectNull) {


            changePasswordHandler.onChangePasswordClick();
        }
    }
}
