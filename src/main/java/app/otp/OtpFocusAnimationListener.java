/*
 * Moves the six OTP digit fields vertically as they gain or lose focus. A field that gains focus
 * animates its Y position to 1.3 over 130 ms, and one that loses focus animates back to 24 over
 * 100 ms. The view is matched by id against digit1 through digit6 of the activity's view binding,
 * and views that match none of them are ignored. binding is read as a lateinit property, so a
 * focus change before it is set throws UninitializedPropertyAccessException.
 */
package app.otp;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.EditText;

import com.telvatix.elibrary.android.features.otp.OtpActivity;

import app.binding.OtpBinding;

import kotlin.jvm.internal.Intrinsics;

public final class OtpFocusAnimationListener implements View.OnFocusChangeListener {
    /**
     * Activity whose binding supplies the six digit fields that ids are compared against.
     */
    public final OtpActivity activity;

    public OtpFocusAnimationListener(OtpActivity otpActivity) {
        this.activity = otpActivity;
    }

    /**
     * Called on every focus change of a registered view; hasFocus is true when focus was gained and false
     * when it was lost.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Field to animate when focus is gained; it stays null when the view is none of the
        // digits.
        EditText editText;
        // Field to animate when focus is lost, found by the same lookup as editText.
        EditText editText2;
        OtpActivity otpActivity = this.activity;
        // Throws if the activity is null, before any id is read.
        Intrinsics.checkNotNullParameter(otpActivity, "this$0");
        if (hasFocus) {
            // Ids are compared in order from digit1 to digit6, so the first match wins if two
            // fields ever shared an id.
            int id = view.getId();
            OtpBinding otpBinding = otpActivity.binding;
            // Each read of binding below repeats this null check and throws with the same property
            // name.
            if (otpBinding != null) {
                // On a match with digit1, the field is fetched again from binding to become the
                // animation target.
                if (id == otpBinding.digit1.getId()) {
                    OtpBinding otpBinding2 = otpActivity.binding;
                    if (otpBinding2 != null) {
                        editText = otpBinding2.digit1;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    OtpBinding otpBinding3 = otpActivity.binding;
                    if (otpBinding3 != null) {
                        // digit2 is tried only after digit1 did not match.
                        if (id == otpBinding3.digit2.getId()) {
                            OtpBinding otpBinding4 = otpActivity.binding;
                            if (otpBinding4 != null) {
                                editText = otpBinding4.digit2;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            OtpBinding otpBinding5 = otpActivity.binding;
                            if (otpBinding5 != null) {
                                // digit3 is checked next, after digits 1 and 2 failed.
                                if (id == otpBinding5.digit3.getId()) {
                                    OtpBinding otpBinding6 = otpActivity.binding;
                                    if (otpBinding6 != null) {
                                        editText = otpBinding6.digit3;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    OtpBinding otpBinding7 = otpActivity.binding;
                                    if (otpBinding7 != null) {
                                        // digit4 is checked only once the first three did not
                                        // match.
                                        if (id == otpBinding7.digit4.getId()) {
                                            OtpBinding otpBinding8 = otpActivity.binding;
                                            if (otpBinding8 != null) {
                                                editText = otpBinding8.digit4;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            OtpBinding otpBinding9 = otpActivity.binding;
                                            if (otpBinding9 != null) {
                                                // digit5 is the fifth comparison in the chain.
                                                if (id == otpBinding9.digit5.getId()) {
                                                    OtpBinding otpBinding10 = otpActivity.binding;
                                                    if (otpBinding10 != null) {
                                                        editText = otpBinding10.digit5;
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    OtpBinding otpBinding11 = otpActivity.binding;
                                                    if (otpBinding11 != null) {
                                                        // digit6 is the last field tried; there is no match
                                                        // beyond it.
                                                        if (id == otpBinding11.digit6.getId()) {
                                                            OtpBinding otpBinding12 = otpActivity.binding;
                                                            if (otpBinding12 != null) {
                                                                editText = otpBinding12.digit6;
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            // A view that is not one of the six digits, such as
                                                            // another control using this listener, leaves
                                                            // editText null so nothing moves.
                                                            editText = null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                if (editText != null) {
                    // With a single value, ofFloat animates from the field's current Y to 1.3
                    // pixels, where Y is the view's top edge in its parent plus its translation.
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(editText, View.Y, new float[]{1.3f});
                    // Gaining focus takes 130 ms, against 100 ms for losing it.
                    ofFloat.setDuration(130L);
                    ofFloat.start();
                    return;
                }
                return;
            }
            // Reached when binding is null at the first read on the focus-gained path.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // On lost focus, the same digit1-to-digit6 lookup runs again, this time choosing the field
        // to move back down.
        int id2 = view.getId();
        OtpBinding otpBinding13 = otpActivity.binding;
        if (otpBinding13 != null) {
            // Uses the same first-match order as the gained-focus lookup, starting with digit1.
            if (id2 == otpBinding13.digit1.getId()) {
                OtpBinding otpBinding14 = otpActivity.binding;
                if (otpBinding14 != null) {
                    editText2 = otpBinding14.digit1;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                OtpBinding otpBinding15 = otpActivity.binding;
                if (otpBinding15 != null) {
                    // digit2 is compared only after digit1 failed, as above.
                    if (id2 == otpBinding15.digit2.getId()) {
                        OtpBinding otpBinding16 = otpActivity.binding;
                        if (otpBinding16 != null) {
                            editText2 = otpBinding16.digit2;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        OtpBinding otpBinding17 = otpActivity.binding;
                        if (otpBinding17 != null) {
                            // digit3 is the third comparison on the focus-lost path.
                            if (id2 == otpBinding17.digit3.getId()) {
                                OtpBinding otpBinding18 = otpActivity.binding;
                                if (otpBinding18 != null) {
                                    editText2 = otpBinding18.digit3;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                OtpBinding otpBinding19 = otpActivity.binding;
                                if (otpBinding19 != null) {
                                    // digit4 is reached only when digits 1 to 3 did not match.
                                    if (id2 == otpBinding19.digit4.getId()) {
                                        OtpBinding otpBinding20 = otpActivity.binding;
                                        if (otpBinding20 != null) {
                                            editText2 = otpBinding20.digit4;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        OtpBinding otpBinding21 = otpActivity.binding;
                                        if (otpBinding21 != null) {
                                            // digit5 is the fifth comparison on the focus-lost
                                            // path.
                                            if (id2 == otpBinding21.digit5.getId()) {
                                                OtpBinding otpBinding22 = otpActivity.binding;
                                                if (otpBinding22 != null) {
                                                    editText2 = otpBinding22.digit5;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                OtpBinding otpBinding23 = otpActivity.binding;
                                                if (otpBinding23 != null) {
                                                    // digit6 is the final candidate before the lookup
                                                    // gives up.
                                                    if (id2 == otpBinding23.digit6.getId()) {
                                                        OtpBinding otpBinding24 = otpActivity.binding;
                                                        if (otpBinding24 != null) {
                                                            editText2 = otpBinding24.digit6;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        // Unmatched views leave editText2 null, and no
                                                        // animation runs.
                                                        editText2 = null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            if (editText2 != null) {
                // Animates from the current Y to 24 pixels; for example, a field at 1.3 after
                // gaining focus moves down by 22.7 pixels.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(editText2, View.Y, new float[]{24.0f});
                // Moving back is slightly faster than the 130 ms rise.
                ofFloat2.setDuration(100L);
                ofFloat2.start();
                return;
            }
            return;
        }
        // Reached when binding is null on the focus-lost path.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
