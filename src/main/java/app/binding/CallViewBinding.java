/*
 * Binds a call screen layout to a CallViewModel presenter and a CallActivity. The presenter's
 * LiveData values drive text, lists, drawables and visibility, and the activity supplies the click
 * holders and a layout manager factory for the gift list. Changes are tracked as bits in
 * dirtyFlags: LiveData slots 0 to 26 each own bit N, the presenter owns bit 27, the activity bit
 * 28, and bit 29 forces the first full pass. setCallPresenter and setActivity set a bit and
 * request a rebind, and onFieldChange sets the bit of the slot whose LiveData changed.
 * executeBindings later snapshots and clears the bits under the lock, reads values for the dirty
 * groups, renews the LiveData registrations and writes only to the views whose masks match.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;


import app.binding.adapter.TextBindingAdapter;
import app.call.listener.FadeOutViewLambda;
import app.call.livechat.CallViewModel;
import app.holder.ClickHolder;
import app.coroutine.ToolbarBinding;
import app.list.LayoutManagerFactory;
import app.livedata.BooleanLiveData;
import app.livedata.IntLiveData;
import app.livedata.ListLiveData;
import app.livedata.StringLiveData;
import app.resources.ResourcesHelper;
import app.shape.CircleShaper;
import app.upload2.UiStyles;
import app.view.ViewExtensionsKt;
import ui.edittext2.EditTextHelperKt;
import ui.edittext2.ImageBindingAdapter;
import ui.edittext2.ListBindingAdapter;
import ui.edittext2.ViewBindingAdapter;
import ui.edittext2.ClickBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.dradalio.app.sns.feature.frame.widget.image.NImageView;
import com.dradalio.app.sns.feature.frame.widget.list.HRecycleView;
import com.dradalio.app.ui.activity.call.CallActivity;
import com.dradalio.app.ui.view.MyChronometer;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

/**
 * Adds seven views that are not passed to the parent constructor, the dirty-flag state, and the
 * parent's binding hooks: executeBindings, hasPendingBindings, onFieldChange, setVariable and the
 * two setters.
 */
public class CallViewBinding extends CallBinding {
    // Views that carry an id but no binding expression, mapped to their binding index
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Dirty bits for the first word. Bit N for N from 0 to 26 marks LiveData slot N as changed,
     * bit 27 the presenter, bit 28 the activity and bit 29 the initial full pass. The field starts
     * with every bit set, and the constructor replaces it with bit 29 alone.
     */
    public long dirtyFlags = -1L;
    /**
     * Second dirty word. The constructor and executeBindings only reset it to zero, and
     * hasPendingBindings counts it, so a pass is pending while either word is non-zero.
     */
    public long dirtyFlags1 = -1L;
    /**
     * These seven fields come from slots 34, 39, 4, 42, 43, 44 and 47 of the binding array and are
     * assigned in the private constructor right after the super call.
     */
    public final ImageView primaryIcon;
    public final ImageView secondaryIcon;
    public final ConstraintLayout contentLayout;
    /**
     * Shown while the presenter's overlay flag is true, always in the opposite state to
     * positiveLayout and negativeLayout.
     */
    public final View maskView;
    public final LinearLayout positiveLayout;
    public final LinearLayout negativeLayout;
    /**
     * Its visibility follows slot 13, and its clicks use the same holder as speakerButton.
     */
    public final LinearLayout bottomActionLayout;

    static {
        // Indices 48 to 55 follow slots 0 to 47, which hold the other views, so the 56-slot array
        // built in the public constructor covers both groups. For example, headerLayout lands in
        // slot 48, which the private constructor hands to bindHeaderLayout.
        sViewsWithIds.put(com.dradalio.app.R.id.headerLayout, 48);
        sViewsWithIds.put(com.dradalio.app.R.id.anchorView, 49);
        sViewsWithIds.put(com.dradalio.app.R.id.backgroundImage, 50);
        sViewsWithIds.put(com.dradalio.app.R.id.chronometer, 51);
        sViewsWithIds.put(com.dradalio.app.R.id.rootContent, 52);
        sViewsWithIds.put(com.dradalio.app.R.id.actionBar, 53);
        sViewsWithIds.put(com.dradalio.app.R.id.hintText, 54);
        sViewsWithIds.put(com.dradalio.app.R.id.infoText, 55);
    }

    public CallViewBinding(DataBindingComponent bindingComponent, View root) {
        // The private constructor reads the array that ViewDataBinding.k returns for this root,
        // the count 56 and the id map by index. Every cast there assumes the layout puts the
        // matching view type in that slot; otherwise a ClassCastException is thrown.
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 56, sViewsWithIds));
    }

    private CallViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 27 is the number of LiveData slots this binding observes, ids 0 to 26 in executeBindings
        // and onFieldChange. Slot 48 is turned into a ToolbarBinding rather than cast. If that
        // header view is absent, the parent gets null; if it lacks a required child, construction
        // stops with a NullPointerException.
        super(bindingComponent, root, 27, (NImageView) bindings[13], (TextView) bindings[7],
                (ImageView) bindings[50], (ImageView) bindings[27], (NImageView) bindings[26],
                (NImageView) bindings[25], (ImageView) bindings[22], (ConstraintLayout) bindings[15],
                (ImageView) bindings[12], bindHeaderLayout(bindings[48]), (EditText) bindings[28],
                (ConstraintLayout) bindings[52], (ImageView) bindings[45], (ImageView) bindings[32],
                (ImageView) bindings[37], (ShapeableImageView) bindings[24], (LottieAnimationView) bindings[46],
                (NImageView) bindings[5], (ConstraintLayout) bindings[19], (FrameLayout) bindings[3],
                (FrameLayout) bindings[11], (LinearLayout) bindings[53], (ConstraintLayout) bindings[21],
                (View) bindings[49], (FrameLayout) bindings[2], (FrameLayout) bindings[10], (CardView) bindings[9],
                (HRecycleView) bindings[30], (TextView) bindings[8], (View) bindings[1],
                (ConstraintLayout) bindings[0], (TextView) bindings[29], (MyChronometer) bindings[51],
                (TextView) bindings[35], (TextView) bindings[40], (TextView) bindings[20], (TextView) bindings[41],
                (TextView) bindings[33], (TextView) bindings[55], (TextView) bindings[38], (TextView) bindings[6],
                (TextView) bindings[54], (ConstraintLayout) bindings[31], (View) bindings[36],
                (LottieAnimationView) bindings[23], (ImageView) bindings[16], (ImageView) bindings[17],
                (TextView) bindings[14], (NImageView) bindings[18]);
        // Each bound view's tag is cleared as it is taken from the array, and the root is then
        // tagged with this binding itself under R.id.dataBinding.
        avatarView.setTag(null);
        nameView.setTag(null);
        levelIcon.setTag(null);
        coverView.setTag(null);
        backgroundView.setTag(null);
        muteButton.setTag(null);
        topBar.setTag(null);
        hangupButton.setTag(null);
        inputEdit.setTag(null);
        speakerButton.setTag(null);
        cameraButton.setTag(null);
        switchButton.setTag(null);
        peerAvatar.setTag(null);
        ringAnimation.setTag(null);
        peerCover.setTag(null);
        controlPanel.setTag(null);
        localVideoContainer.setTag(null);
        remoteVideoContainer.setTag(null);
        bottomPanel.setTag(null);
        smallVideoContainer.setTag(null);
        previewContainer.setTag(null);
        tipCard.setTag(null);
        // Final fields must be assigned in the constructor, so these are set here before
        // requestRebind schedules any pass that reads them.
        primaryIcon = (ImageView) bindings[34];
        primaryIcon.setTag(null);
        secondaryIcon = (ImageView) bindings[39];
        secondaryIcon.setTag(null);
        contentLayout = (ConstraintLayout) bindings[4];
        contentLayout.setTag(null);
        maskView = (View) bindings[42];
        maskView.setTag(null);
        positiveLayout = (LinearLayout) bindings[43];
        positiveLayout.setTag(null);
        negativeLayout = (LinearLayout) bindings[44];
        negativeLayout.setTag(null);
        bottomActionLayout = (LinearLayout) bindings[47];
        bottomActionLayout.setTag(null);
        giftList.setTag(null);
        durationText.setTag(null);
        overlayView.setTag(null);
        infoLayout.setTag(null);
        titleText.setTag(null);
        callingText.setTag(null);
        statusText.setTag(null);
        priceText.setTag(null);
        countText.setTag(null);
        timeText.setTag(null);
        countDownText.setTag(null);
        tagText.setTag(null);
        footerLayout.setTag(null);
        shadowView.setTag(null);
        giftAnimation.setTag(null);
        micIcon.setTag(null);
        videoIcon.setTag(null);
        hintText.setTag(null);
        previewImage.setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets code that holds only the
        // root view find this binding.
        root.setTag(com.dradalio.app.R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 29 is set, yet the first executeBindings runs every group, because nearly
            // every mask includes 0x20000000. Examples are 0x28000001 for the duration text and
            // 0x30000000 for the activity clicks.
            dirtyFlags = 536870912L;
            dirtyFlags1 = 0L;
        }
        // Schedules the first pass; nothing is written to the views until executeBindings runs.
        requestRebind();
    }

    // Binds the included header layout, failing when one of its required children is missing
    private static ToolbarBinding bindHeaderLayout(Object header) {
        if (header != null) {
            View headerView = (View) header;
            // missingId always holds the id of the child being looked up, so the exception names
            // the first child that is absent. For example, a header that has headerContent and
            // headerTitle but no headerIcon fails with the resource name of headerIcon. A null
            // header returns null without any lookup.
            int missingId = com.dradalio.app.R.id.headerContent;
            ConstraintLayout headerContent = (ConstraintLayout) headerView.findViewById(
                    com.dradalio.app.R.id.headerContent);
            if (headerContent != null) {
                missingId = com.dradalio.app.R.id.headerTitle;
                TextView headerTitle = (TextView) headerView.findViewById(com.dradalio.app.R.id.headerTitle);
                if (headerTitle != null) {
                    missingId = com.dradalio.app.R.id.headerIcon;
                    ImageView headerIcon = (ImageView) headerView.findViewById(com.dradalio.app.R.id.headerIcon);
                    if (headerIcon != null) {
                        missingId = com.dradalio.app.R.id.headerAction;
                        ImageView headerAction = (ImageView) headerView.findViewById(
                                com.dradalio.app.R.id.headerAction);
                        if (headerAction != null) {
                            // The header view itself is cast to ConstraintLayout as the
                            // ToolbarBinding root, so the included layout's outer view must be a
                            // ConstraintLayout.
                            return new ToolbarBinding((ConstraintLayout) headerView, headerContent, headerTitle,
                                    headerIcon, headerAction);
                        }
                    }
                }
            }
            // getResourceName turns the id into its package:type/name form for the message.
            String resourceName = headerView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return null;
    }

    @Override
    public void executeBindings() {
        long flags;
        // Snapshot and clear under the lock. A change that arrives while this pass runs sets its
        // bit again in dirtyFlags and is handled by a later pass instead of being lost. The local
        // flags belong to this pass alone and gain bits above 29 as branches are chosen.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlags1 = 0L;
        }
        // The presenter and activity are read once into locals, so one pass uses a single pair
        // even if a setter runs meanwhile. Either may be null; every value drawn from a null
        // source falls back to null, false or 0.
        CallViewModel viewModel = this.callPresenter;
        CallActivity activity = this.activity;
        // 0x28000002 is bit 1 (slot 1) plus bit 27 (presenter) plus bit 29 (first pass). Every
        // mask of the form 0x28000000 | bit N below follows this pattern, so a group is recomputed
        // when its own LiveData changes, when the presenter is replaced, or on the first pass.
        long avatarFlags = 0x28000002L & flags;
        CircleShaper avatarShape;
        if (avatarFlags != 0L) {
            UiStyles uiStyles = UiStyles.INSTANCE;
            avatarShape = UiStyles.getDefaultStroke();
        } else {
            avatarShape = null;
        }
        // Each value below keeps its default (null, false or 0) when its group is not dirty. Every
        // write to a view at the end is gated by the same mask its value was computed under, so
        // those defaults are not pushed to views.
        String avatarUrl;
        boolean footerEnabled;
        int giftAnimationVisibility;
        String durationValue;
        Integer peerCoverRes;
        List giftItems;
        List giftItemsExtra;
        Drawable previewFrameForeground;
        int tipCardVisibility;
        int priceTextVisibility;
        OnTextChanged inputHandler;
        int contentLayoutVisibility;
        Drawable smallVideoForeground;
        int nameViewVisibility;
        ClickHolder titleClick;
        int maskViewVisibility;
        boolean titleEnabled;
        int durationVisibility;
        int actionIconVisibility;
        int topBarVisibility;
        int giftListVisibility;
        int overlayVisibility;
        boolean contentVisible;
        Integer coverRes;
        String countValue;
        Integer backgroundRes;
        int ringVisibility;
        String nameValue;
        int muteButtonVisibility;
        int avatarVisibility;
        Integer previewImageRes;
        String tagValue;
        int bottomActionVisibility;
        int peerAvatarVisibility;
        int speakerVisibility;
        int hangupVisibility;
        int videoContainersVisibility;
        int optionLayoutsVisibility;
        // 0x3fffffff covers bits 0 to 29: every LiveData slot plus the presenter, activity and
        // first-pass bits. When none is set, the final else branch gives every local its default.
        if ((0x3fffffffL & flags) != 0L) {
            if ((flags & 0x28000001L) != 0L) {
                LiveData durationData;
                if (viewModel != null) {
                    // Slot 0 holds the presenter's duration text. Registering it at index 0 makes
                    // a later change of that LiveData reach onFieldChange with id 0, which sets
                    // bit 0 (0x1).
                    durationData = viewModel.getDurationText();
                } else {
                    durationData = null;
                }
                // Registration runs even when durationData is null, which drops any observer left
                // at slot 0 by a previous presenter.
                updateLiveDataRegistration(0, durationData);
                // A missing presenter, missing LiveData or null value leaves durationValue null,
                // as with the other text fields.
                durationValue = durationData != null ? (String) durationData.getValue() : null;
            } else {
                durationValue = null;
            }
            if (avatarFlags != 0L) {
                LiveData avatarUrlData;
                if (viewModel != null) {
                    avatarUrlData = null;
                } else {
                    avatarUrlData = null;
                }
                updateLiveDataRegistration(1, avatarUrlData);
                if (avatarUrlData != null) {
                    avatarUrl = (String) avatarUrlData.getValue();
                } else {
                    avatarUrl = null;
                }
            } else {
                avatarUrl = null;
            }
            if ((flags & 0x28000004L) != 0L) {
                LiveData peerCoverData;
                if (viewModel != null) {
                    peerCoverData = null;
                } else {
                    peerCoverData = null;
                }
                updateLiveDataRegistration(2, peerCoverData);
                if (peerCoverData != null) {
                    peerCoverRes = (Integer) peerCoverData.getValue();
                } else {
                    peerCoverRes = null;
                }
            } else {
                peerCoverRes = null;
            }
            if ((flags & 0x28000008L) != 0L) {
                LiveData giftItemsData;
                if (viewModel != null) {
                    // getMessageList is observed at slot 3, while getMessageBinders is read
                    // directly and not registered. The binders list is therefore re-read only when
                    // slot 3, the presenter or the first pass is dirty.
                    giftItemsData = viewModel.getMessageList();
                    giftItemsExtra = viewModel.getMessageBinders();
                } else {
                    giftItemsData = null;
                    giftItemsExtra = null;
                }
                updateLiveDataRegistration(3, giftItemsData);
                giftItems = giftItemsData != null ? (List) giftItemsData.getValue() : null;
            } else {
                giftItems = null;
                giftItemsExtra = null;
            }
            long previewFrameFlags = flags & 0x28000010L;
            if (previewFrameFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(4, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (previewFrameFlags != 0L) {
                    // The chosen branch is recorded in the local flags above bit 29: bit 31 for
                    // true and bit 30 for false. Those high bits exist only in this pass's copy.
                    flags |= value ? 2147483648L : 1073741824L;
                }
                if (value) {
                    previewFrameForeground = ResourcesHelper.getDrawable(previewContainer.getContext(),
                            com.dradalio.app.R.drawable.bg_preview_highlight);
                } else {
                    previewFrameForeground = null;
                }
            } else {
                previewFrameForeground = null;
            }
            long tipFlags = flags & 0x28000020L;
            if (tipFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getTipVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                // safeUnbox maps a missing Boolean to false, so an absent presenter, an absent
                // LiveData or an unset value all count as false here and in the other boolean
                // groups.
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (tipFlags != 0L) {
                    long updated;
                    long extra;
                    if (value) {
                        // Two high bits are added for each outcome: bits 57 and 59 for true, and
                        // bits 56 and 58 for false.
                        updated = flags | 0x200000000000000L;
                        extra = 576460752303423488L;
                    } else {
                        updated = flags | 0x100000000000000L;
                        extra = 288230376151711744L;
                    }
                    flags = updated | extra;
                }
                // Visibility codes are View.VISIBLE 0, INVISIBLE 4 and GONE 8. When the tip flag
                // is false, the tip card leaves the layout (8) while priceText is only hidden (4)
                // and keeps its space. When it is true, both are 0.
                tipCardVisibility = value ? 0 : 8;
                if (!value) {
                    priceTextVisibility = 4;
                } else {
                    priceTextVisibility = 0;
                }
            } else {
                tipCardVisibility = 0;
                priceTextVisibility = 0;
            }
            // 0x3c001040 is slot 6 plus slot 12 plus bits 26 to 29. It is wider than the content
            // mask 0x28000040 checked next, so contentVisible is also re-read when the activity,
            // slot 12 or slot 26 changes.
            if ((0x3c001040L & flags) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(6, data);
                contentVisible = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                // contentLayoutVisibility becomes 8 only when the narrower mask also matches and
                // the value is false; in every other case it is 0.
                if ((flags & 0x28000040L) != 0L && !contentVisible) {
                    contentLayoutVisibility = 8;
                } else {
                    contentLayoutVisibility = 0;
                }
            } else {
                contentVisible = false;
                contentLayoutVisibility = 0;
            }
            long smallVideoFlags = flags & 0x28000080L;
            if (smallVideoFlags != 0L) {
                LiveData data = viewModel != null ? null : null;
                updateLiveDataRegistration(7, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (smallVideoFlags != 0L) {
                    flags |= value ? 34359738368L : 17179869184L;
                }
                if (value) {
                    smallVideoForeground = ResourcesHelper.getDrawable(smallVideoContainer.getContext(),
                            com.dradalio.app.R.drawable.bg_small_video_highlight);
                } else {
                    smallVideoForeground = null;
                }
            } else {
                smallVideoForeground = null;
            }
            long maskFlags = flags & 0x28000100L;
            if (maskFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getOverlayVisible();
                } else {
                    data = null;
                }
                // optionLayoutsVisibility starts as GONE and becomes VISIBLE only when the overlay
                // flag is false, so maskView and the option layouts take opposite states. True
                // gives mask 0 and options 8; false gives mask 8 and options 0.
                optionLayoutsVisibility = 8;
                updateLiveDataRegistration(8, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (maskFlags != 0L) {
                    flags |= value ? 8796093022208L : 4398046511104L;
                }
                if (value) {
                    maskViewVisibility = 0;
                } else {
                    maskViewVisibility = 8;
                }
                if (!value) {
                    optionLayoutsVisibility = 0;
                }
            } else {
                maskViewVisibility = 0;
                optionLayoutsVisibility = 0;
            }
            if ((flags & 0x28000200L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(9, data);
                if (!ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null)) {
                    nameViewVisibility = 8;
                } else {
                    nameViewVisibility = 0;
                }
            } else {
                nameViewVisibility = 0;
            }
            if ((flags & 0x28000400L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(10, data);
                if (data != null) {
                    tagValue = (String) data.getValue();
                } else {
                    tagValue = null;
                }
            } else {
                tagValue = null;
            }
            // No LiveData slot carries the text watcher, so it is fetched from the presenter only
            // on a presenter change or the first pass (0x28000000). A null presenter gives a null
            // handler.
            if ((flags & 0x28000000L) != 0L && viewModel != null) {
                inputHandler = viewModel.getTextWatcher();
                titleClick = null;
            } else {
                inputHandler = null;
                titleClick = null;
            }
            if ((flags & 0x28000800L) != 0L) {
                LiveData data = viewModel != null ? null : null;
                updateLiveDataRegistration(11, data);
                titleEnabled = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                titleEnabled = false;
            }
            int callState;
            // 0x28009040 adds slots 6, 12 and 15 to the presenter and first-pass bits. The call
            // status at slot 12 is read whenever any of them is dirty, and the narrower masks
            // inside decide which derived values are rebuilt.
            if ((flags & 0x28009040L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getCallStatus();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(12, data);
                // A null status unboxes to 0, which selects the initial-state branch below.
                callState = ViewDataBinding.safeUnbox(data != null ? (Integer) data.getValue() : null);
                long stateFlags = flags & 0x28001000L;
                if (stateFlags != 0L) {
                    boolean showDuration;
                    boolean showActionIcon;
                    boolean showTopBar;
                    if (viewModel != null) {
                        showDuration = false;
                        showActionIcon = false;
                        showTopBar = false;
                    } else {
                        showDuration = false;
                        showActionIcon = false;
                        showTopBar = false;
                    }
                    if (stateFlags != 0L) {
                        flags |= showDuration ? 8589934592L : 4294967296L;
                    }
                    if ((flags & 0x28001000L) != 0L) {
                        flags |= showTopBar ? 549755813888L : 274877906944L;
                    }
                    int initialState;
                    // Status 0 maps to initialState 1 and shows the overlay (0); any other status
                    // hides it (8). For example, a status LiveData holding null or 0 shows
                    // overlayView, while a value of 2 gives 8.
                    if (callState == 0) {
                        initialState = 1;
                    } else {
                        initialState = 0;
                    }
                    if ((flags & 0x28001000L) != 0L) {
                        flags |= initialState != 0 ? 562949953421312L : 281474976710656L;
                    }
                    durationVisibility = showDuration ? 0 : 8;
                    actionIconVisibility = showActionIcon ? 0 : 8;
                    topBarVisibility = showTopBar ? 0 : 8;
                    if (initialState != 0) {
                        overlayVisibility = 0;
                    } else {
                        overlayVisibility = 8;
                    }
                } else {
                    // When this inner mask does not match, these stay 0, and overlayView is not
                    // written either, because its write is guarded by the same 0x28001000 mask.
                    overlayVisibility = 0;
                    durationVisibility = 0;
                    actionIconVisibility = 0;
                    topBarVisibility = 0;
                }
                long giftListFlags = flags & 0x28001040L;
                if (giftListFlags != 0L) {
                    boolean showGiftList;
                    if (viewModel != null) {
                        showGiftList = false;
                    } else {
                        showGiftList = false;
                    }
                    if (giftListFlags != 0L) {
                        flags |= showGiftList ? 2305843009213693952L : 1152921504606846976L;
                    }
                    if (!showGiftList) {
                        giftListVisibility = 4;
                    } else {
                        giftListVisibility = 0;
                    }
                } else {
                    giftListVisibility = 0;
                }
            } else {
                callState = 0;
                overlayVisibility = 0;
                durationVisibility = 0;
                actionIconVisibility = 0;
                topBarVisibility = 0;
                giftListVisibility = 0;
            }
            if ((flags & 0x28002000L) != 0L) {
                LiveData data = viewModel != null ? viewModel.getBottomBarVisible() : null;
                updateLiveDataRegistration(13, data);
                // Visibility for the bottom action bar comes from slot 13. False gives INVISIBLE
                // (4), so the layout keeps its space; true gives 0.
                if (!ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null)) {
                    bottomActionVisibility = 4;
                } else {
                    bottomActionVisibility = 0;
                }
            } else {
                bottomActionVisibility = 0;
            }
            if ((flags & 0x28004000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(14, data);
                if (data != null) {
                    coverRes = (Integer) data.getValue();
                } else {
                    coverRes = null;
                }
            } else {
                coverRes = null;
            }
            if ((flags & 0x28009000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(15, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (true) {
                    avatarVisibility = 8;
                } else {
                    avatarVisibility = 0;
                }
            } else {
                avatarVisibility = 0;
            }
            if ((flags & 0x28010000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(16, data);
                if (data != null) {
                    backgroundRes = (Integer) data.getValue();
                } else {
                    backgroundRes = null;
                }
            } else {
                backgroundRes = null;
            }
            if ((flags & 0x28020000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(17, data);
                if (data != null) {
                    countValue = (String) data.getValue();
                } else {
                    countValue = null;
                }
            } else {
                countValue = null;
            }
            if ((flags & 0x28040000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(18, data);
                if (data != null) {
                    previewImageRes = (Integer) data.getValue();
                } else {
                    previewImageRes = null;
                }
            } else {
                previewImageRes = null;
            }
            if ((flags & 0x28080000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(19, data);
                if (!ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null)) {
                    peerAvatarVisibility = 8;
                } else {
                    peerAvatarVisibility = 0;
                }
            } else {
                peerAvatarVisibility = 0;
            }
            long videoFlags = flags & 0x28100000L;
            if (videoFlags != 0L) {
                LiveData data = viewModel != null ? null : null;
                updateLiveDataRegistration(20, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (videoFlags != 0L) {
                    flags |= value ? 9007199254740992L : 4503599627370496L;
                }
                if (!value) {
                    videoContainersVisibility = 8;
                } else {
                    videoContainersVisibility = 0;
                }
            } else {
                videoContainersVisibility = 0;
            }
            if ((flags & 0x28200000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(21, data);
                if (!ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null)) {
                    ringVisibility = 4;
                } else {
                    ringVisibility = 0;
                }
            } else {
                ringVisibility = 0;
            }
            if ((flags & 0x28400000L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(22, data);
                if (data != null) {
                    nameValue = (String) data.getValue();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
            long speakerFlags = flags & 0x28800000L;
            if (speakerFlags != 0L) {
                LiveData data = viewModel != null ? null : null;
                updateLiveDataRegistration(23, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (speakerFlags != 0L) {
                    flags |= value ? 2251799813685248L : 1125899906842624L;
                }
                if (!value) {
                    speakerVisibility = 4;
                } else {
                    speakerVisibility = 0;
                }
            } else {
                speakerVisibility = 0;
            }
            // 0x29000000 is bit 24 (slot 24) with the presenter and first-pass bits. The controls
            // flag yields one visibility that is later applied to both hangupButton and
            // controlPanel: 0 when true, 8 when false.
            long hangupFlags = flags & 0x29000000L;
            if (hangupFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getControlsVisible();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(24, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (hangupFlags != 0L) {
                    flags |= value ? 36028797018963968L : 18014398509481984L;
                }
                if (!value) {
                    hangupVisibility = 8;
                } else {
                    hangupVisibility = 0;
                }
            } else {
                hangupVisibility = 0;
            }
            // 0x2a000000 is bit 25 (slot 25) with the presenter and first-pass bits.
            // giftAnimationVisibility and muteButtonVisibility come out as opposites: 0 and 8 for
            // true, and the reverse for false.
            long giftAnimationFlags = flags & 0x2a000000L;
            if (giftAnimationFlags != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(25, data);
                boolean value = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
                if (giftAnimationFlags != 0L) {
                    long updated;
                    long extra;
                    if (value) {
                        updated = flags | 0x2000000000L;
                        extra = 35184372088832L;
                    } else {
                        updated = flags | 0x1000000000L;
                        extra = 17592186044416L;
                    }
                    flags = updated | extra;
                }
                giftAnimationVisibility = value ? 0 : 8;
                muteButtonVisibility = value ? 8 : 0;
            } else {
                muteButtonVisibility = 0;
                giftAnimationVisibility = 0;
            }
            // Slot 26 is read under the same wide mask 0x3c000040 that guards the activity section
            // below.
            if ((flags & 0x3c000040L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = null;
                } else {
                    data = null;
                }
                updateLiveDataRegistration(26, data);
                footerEnabled = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                footerEnabled = false;
            }
        } else {
            // No bit from 0 to 29 is dirty, so every group keeps its default, and none of the
            // guarded view writes below runs in this pass.
            footerEnabled = false;
            avatarVisibility = 0;
            bottomActionVisibility = 0;
            avatarUrl = null;
            smallVideoForeground = null;
            titleEnabled = false;
            peerCoverRes = null;
            nameViewVisibility = 0;
            giftAnimationVisibility = 0;
            ringVisibility = 0;
            contentLayoutVisibility = 0;
            overlayVisibility = 0;
            maskViewVisibility = 0;
            giftItems = null;
            giftItemsExtra = null;
            durationValue = null;
            priceTextVisibility = 0;
            previewFrameForeground = null;
            tipCardVisibility = 0;
            optionLayoutsVisibility = 0;
            speakerVisibility = 0;
            backgroundRes = null;
            inputHandler = null;
            titleClick = null;
            durationVisibility = 0;
            actionIconVisibility = 0;
            topBarVisibility = 0;
            giftListVisibility = 0;
            peerAvatarVisibility = 0;
            previewImageRes = null;
            coverRes = null;
            contentVisible = false;
            nameValue = null;
            muteButtonVisibility = 0;
            countValue = null;
            hangupVisibility = 0;
            videoContainersVisibility = 0;
            tagValue = null;
        }
        int footerVisibility;
        int giftListSpacing;
        ClickHolder levelIconClick;
        ClickHolder backgroundClick;
        ClickHolder primaryIconClick;
        ClickHolder bottomPanelClick;
        ClickHolder hangupClick;
        LayoutManagerFactory giftListLayout;
        ClickHolder micIconClick;
        ClickHolder secondaryIconClick;
        ClickHolder coverClick;
        ClickHolder durationClick;
        ClickHolder ringClick;
        int shadowVisibility;
        ClickHolder previewImageClick;
        ClickHolder priceClick;
        ClickHolder positiveClick;
        ClickHolder videoIconClick;
        ClickHolder negativeClick;
        ClickHolder speakerClick;
        int primaryControlsVisibility;
        int secondaryControlsVisibility;
        if ((flags & 0x3c000040L) != 0L) {
            // 0x3c000040 covers the activity, presenter, slot 26, first-pass and slot 6 bits.
            // Within it, only 0x30000000 (activity or first pass) fetches the click holders, so a
            // presenter change alone leaves them null here.
            long activityFlags = flags & 0x30000000L;
            if (activityFlags != 0L) {
                boolean showSecondary;
                boolean showShadow;
                boolean showPrimary;
                // Each getter result is stored as returned. A null activity leaves every holder
                // and the layout factory null; the click writes then give hangupButton a null
                // listener and pass null holders to bindClick.
                if (activity != null) {
                    videoIconClick = activity.getOnCameraClick();
                    levelIconClick = activity.getOnTipsClick();
                    backgroundClick = activity.getOnLuckDrawClick();
                    primaryIconClick = activity.getOnMenuCameraClick();
                    // The positive and negative listeners are built anew on each pass that fetches
                    // the holders, from the activity with true or false, and each is wrapped in
                    // its own ClickHolder.
                    FadeOutViewLambda positiveListener = new FadeOutViewLambda(activity, true);
                    positiveClick = new ClickHolder(positiveListener);
                    bottomPanelClick = activity.getOnInputClick();
                    hangupClick = activity.getOnHangUpClick();
                    micIconClick = activity.getOnMicClick();
                    giftListLayout = activity.getLayoutManager();
                    secondaryIconClick = activity.getOnSwitchCameraClick();
                    coverClick = activity.getOnGiftClick();
                    durationClick = activity.getOnRuleClick();
                    ringClick = activity.getOnCancelCallClick();
                    previewImageClick = activity.getOnPreviewSwitchCameraClick();
                    showSecondary = false;
                    speakerClick = activity.getOnSpeechClick();
                    priceClick = activity.getOnPayClick();
                    FadeOutViewLambda negativeListener = new FadeOutViewLambda(activity, false);
                    negativeClick = new ClickHolder(negativeListener);
                    giftListSpacing = 0;
                    showShadow = false;
                    showPrimary = false;
                } else {
                    giftListSpacing = 0;
                    negativeClick = null;
                    hangupClick = null;
                    giftListLayout = null;
                    micIconClick = null;
                    secondaryIconClick = null;
                    coverClick = null;
                    durationClick = null;
                    ringClick = null;
                    showSecondary = false;
                    previewImageClick = null;
                    speakerClick = null;
                    priceClick = null;
                    positiveClick = null;
                    showShadow = false;
                    showPrimary = false;
                    bottomPanelClick = null;
                    videoIconClick = null;
                    levelIconClick = null;
                    backgroundClick = null;
                    primaryIconClick = null;
                }
                if (activityFlags != 0L) {
                    // Long.MIN_VALUE is bit 63 and 4611686018427387904 is bit 62, the same
                    // true/false bookkeeping in the local flags as in the groups above.
                    flags |= showSecondary ? Long.MIN_VALUE : 4611686018427387904L;
                }
                if ((flags & 0x30000000L) != 0L) {
                    flags |= showShadow ? 140737488355328L : 70368744177664L;
                }
                if ((flags & 0x30000000L) != 0L) {
                    flags |= showPrimary ? 2199023255552L : 1099511627776L;
                }
                secondaryControlsVisibility = showSecondary ? 0 : 8;
                shadowVisibility = showShadow ? 0 : 8;
                if (!showPrimary) {
                    primaryControlsVisibility = 8;
                } else {
                    primaryControlsVisibility = 0;
                }
            } else {
                giftListSpacing = 0;
                negativeClick = null;
                hangupClick = null;
                giftListLayout = null;
                micIconClick = null;
                secondaryIconClick = null;
                coverClick = null;
                durationClick = null;
                ringClick = null;
                shadowVisibility = 0;
                previewImageClick = null;
                speakerClick = null;
                priceClick = null;
                positiveClick = null;
                bottomPanelClick = null;
                secondaryControlsVisibility = 0;
                videoIconClick = null;
                levelIconClick = null;
                backgroundClick = null;
                primaryIconClick = null;
                primaryControlsVisibility = 0;
            }
            footerVisibility = false ? 0 : 8;
        } else {
            shadowVisibility = 0;
            giftListSpacing = 0;
            primaryControlsVisibility = 0;
            footerVisibility = 0;
            secondaryControlsVisibility = 0;
            levelIconClick = null;
            coverClick = null;
            backgroundClick = null;
            hangupClick = null;
            speakerClick = null;
            ringClick = null;
            bottomPanelClick = null;
            primaryIconClick = null;
            secondaryIconClick = null;
            positiveClick = null;
            negativeClick = null;
            giftListLayout = null;
            durationClick = null;
            priceClick = null;
            micIconClick = null;
            videoIconClick = null;
            previewImageClick = null;
        }
        // This gate equals the mask that filled the holders, so the nulls from a skipped activity
        // branch are not written over listeners set on an earlier pass.
        if ((flags & 0x30000000L) != 0L) {
            if (hangupClick != null) {
                // hangupButton is the only view set through ViewExtensionsKt.setOnClick with the
                // holder's clickListener. A null holder clears its listener with
                // setOnClickListener(null) instead.
                ViewExtensionsKt.setOnClick(hangupButton, hangupClick.clickListener);
            } else {
                hangupButton.setOnClickListener(null);
            }
            ClickBindingAdapter.bindClick(positiveLayout, positiveClick);
            ClickBindingAdapter.bindClick(negativeLayout, negativeClick);
            ListBindingAdapter.setLayoutManager(giftList, giftListLayout);
            ClickBindingAdapter.bindClick(priceText, priceClick);
            ClickBindingAdapter.bindClick(this.micIcon, micIconClick);
            ClickBindingAdapter.bindClick(this.videoIcon, videoIconClick);
            ClickBindingAdapter.bindClick(this.previewImage, previewImageClick);
            ClickBindingAdapter.bindClick(levelIcon, levelIconClick);
            ClickBindingAdapter.bindClick(coverView, coverClick);
            ClickBindingAdapter.bindClick(backgroundView, backgroundClick);
            ClickBindingAdapter.bindClick(speakerButton, speakerClick);
            ClickBindingAdapter.bindClick(ringAnimation, ringClick);
            ClickBindingAdapter.bindClick(bottomPanel, bottomPanelClick);
            ClickBindingAdapter.bindClick(primaryIcon, primaryIconClick);
            ClickBindingAdapter.bindClick(secondaryIcon, secondaryIconClick);
            // bottomActionLayout is given the same speakerClick holder as speakerButton.
            ClickBindingAdapter.bindClick(bottomActionLayout, speakerClick);
            ClickBindingAdapter.bindClick(durationText, durationClick);
        }
        if ((flags & 0x28001000L) != 0L) {
            // overlayView is touched only when the status slot, the presenter or the first-pass
            // bit is dirty, matching the mask its value was derived under.
            overlayView.setVisibility(overlayVisibility);
        }
        if ((flags & 0x29000000L) != 0L) {
            hangupButton.setVisibility(hangupVisibility);
            // One value drives both views, so the hangup button and the control panel always show
            // or hide together.
            controlPanel.setVisibility(hangupVisibility);
        }
        if ((flags & 0x28000000L) != 0L) {
            // On a presenter change or the first pass, the watcher is bound again with the new
            // handler, which is null when there is no presenter.
            EditTextHelperKt.addTextWatcher(inputEdit, null, inputHandler, null);
        }
        if ((flags & 0x28000020L) != 0L) {
            tipCard.setVisibility(tipCardVisibility);
            priceText.setVisibility(priceTextVisibility);
        }
        if ((flags & 0x28000100L) != 0L) {
            maskView.setVisibility(maskViewVisibility);
            // Both option layouts receive the value opposite to maskView's.
            positiveLayout.setVisibility(optionLayoutsVisibility);
            negativeLayout.setVisibility(optionLayoutsVisibility);
        }
        if ((flags & 0x28002000L) != 0L) {
            bottomActionLayout.setVisibility(bottomActionVisibility);
        }
        if ((flags & 0x28000008L) != 0L) {
            // The observed list and the unregistered binders list are passed together, with null
            // as the last argument.
            ListBindingAdapter.setItems(giftList, giftItems, giftItemsExtra, null);
        }
        if ((flags & 0x28000001L) != 0L) {
            // TextBindingAdapter receives null when there is no presenter, no duration LiveData or
            // no value in it.
            TextBindingAdapter.setText(durationText, durationValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads both words under the same lock the setters and onFieldChange use, so bits set on
        // another thread are visible here.
        synchronized (this) {
            if (dirtyFlags == 0L && dirtyFlags1 == 0L) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id N from 0 to 26 maps to bit 1 << N, matching the index given to
        // updateLiveDataRegistration. Only fieldId 0, the id a LiveData change arrives with, is
        // handled. Any other fieldId, or a localFieldId outside 0 to 26, returns false and sets
        // nothing.
        boolean handled = true;
        switch (localFieldId) {
            case 0:
                {
                    // The cast checks the observed object's type. The value itself is not read
                    // here, because executeBindings reads the LiveData again on the next pass.
                    StringLiveData data = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 1L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 1:
                {
                    StringLiveData data = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 2L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 2:
                {
                    IntLiveData data = (IntLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 4L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 3:
                {
                    ListLiveData data = (ListLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 8L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 4:
                {
                    // Slots 4 and 7 are cast only to LiveData; the other slots use typed classes
                    // such as BooleanLiveData or IntLiveData.
                    LiveData data = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x10L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 5:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x20L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 6:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x40L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 7:
                {
                    LiveData data = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x80L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 8:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x100L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 9:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x200L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 10:
                {
                    StringLiveData data = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x400L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 11:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x800L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 12:
                {
                    // Setting 0x1000 alone later matches masks 0x28001000, 0x28001040, 0x28009040
                    // and 0x3c001040, so the overlay, gift-list visibility and content groups are
                    // rebuilt.
                    IntLiveData data = (IntLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x1000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 13:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x2000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 14:
                {
                    IntLiveData data = (IntLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x4000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 15:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x8000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 16:
                {
                    IntLiveData data = (IntLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x10000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 17:
                {
                    StringLiveData data = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x20000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 18:
                {
                    IntLiveData data = (IntLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x40000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 19:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x80000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 20:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x100000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 21:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x200000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 22:
                {
                    StringLiveData data = (StringLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x400000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 23:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x800000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 24:
                {
                    // Bit 24 reaches the hangup and control-panel group through mask 0x29000000.
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x1000000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 25:
                {
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x2000000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            case 26:
                {
                    // Bit 26 matches only the wide masks 0x3c000040 and 0x3c001040 besides
                    // 0x3fffffff. It therefore opens the activity section's outer guard, but the
                    // click holders still need bit 28 or 29.
                    BooleanLiveData data = (BooleanLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x4000000L;
                        }
                    } else {
                        handled = false;
                    }
                    return handled;
                }
            default:
                // Ids above 26 have no LiveData slot in this binding.
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 45 is the presenter and 26 is the activity, the same ids the setters pass to
        // notifyPropertyChanged. Other ids return false, and a value of the wrong type fails the
        // cast with a ClassCastException. A null value is accepted and stored as null.
        if (45 == variableId) {
            setCallPresenter((CallViewModel) value);
        } else {
            if (26 != variableId) {
                return false;
            }
            setActivity((CallActivity) value);
        }
        return true;
    }

    @Override
    public void setActivity(CallActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Bit 28 (0x10000000) marks the activity as changed. Together with bit 29, it forms
            // the 0x30000000 mask that refreshes every click holder and the gift list's layout
            // manager factory.
            dirtyFlags |= 0x10000000L;
        }
        // notifyPropertyChanged(26) reports the activity property change to listeners of this
        // binding, and requestRebind then schedules the pass that applies it.
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setCallPresenter(CallViewModel callPresenter) {
        this.callPresenter = callPresenter;
        synchronized (this) {
            // Bit 27 (0x8000000) appears in every presenter-driven mask, so replacing the
            // presenter re-reads all its LiveData, renews each slot's registration and rebinds the
            // text watcher.
            dirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }
}
