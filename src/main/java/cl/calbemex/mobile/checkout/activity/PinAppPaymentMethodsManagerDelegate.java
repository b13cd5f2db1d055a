/*
 * Drives the screen for managing stored payment methods: on creation it loads the payment channels
 * and fills the activity's expandable list, then fetches a channel's stored methods only when its
 * group is expanded. Adding a method goes from the add button through an enrollment check (when
 * BuildConfig.enableAuthentication is set), a channel picker dialog and an inscription request,
 * then waits for a local broadcast before refreshing that channel. Setting a default or removing a
 * method each sends one request and, on success, reloads only the affected channel. The
 * paymentChannels list, the channel map and listAdapter are built by showPaymentChannelsData, and
 * the group and picker callbacks index into them, so they depend on that response having arrived.
 */
package cl.calbemex.mobile.checkout.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cl.calbemex.ilcat.android.ilcat_request.EnrollDeviceRequest;
import cl.calbemex.mobile.checkout.BuildConfig;
import cl.calbemex.mobile.checkout.R;
import cl.calbemex.mobile.checkout.adapters.AddPaymentMethodAdapter;
import cl.calbemex.mobile.checkout.adapters.ExpandablePaymentChannelAdapter;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.ChannelPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.InitInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.PaymentChannelResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.RemoveInscriptionResponseDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodRequestDTO;
import cl.calbemex.mobile.checkout.http.dto.SetDefaultPaymentMethodResponseDTO;
import cl.calbemex.mobile.checkout.interfaces.services.IGetChannelPaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IGetPaymentChannelsServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IInitInscriptionServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IIsIlcatEnrollDeviceServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.IRemovePaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.services.ISetPaymentMethodServiceCallback;
import cl.calbemex.mobile.checkout.interfaces.ui.ChannelPaymentMethodStatus;
import cl.calbemex.mobile.checkout.security.IlcatWrapper;
import cl.calbemex.mobile.checkout.tasks.GetChannelPaymentMethodTask;
import cl.calbemex.mobile.checkout.tasks.GetPaymentChannelsTask;
import cl.calbemex.mobile.checkout.tasks.InitInscriptionTask;
import cl.calbemex.mobile.checkout.tasks.IsIlcatEnrollTask;
import cl.calbemex.mobile.checkout.tasks.RemoveInscriptionPaymentMethodTask;
import cl.calbemex.mobile.checkout.tasks.SetDefaultPaymentMethodTask;
import cl.calbemex.mobile.checkout.utils.GenericMethods;
import cl.calbemex.android.utils.LogUtils;
import cl.calbemex.mobile.checkout.utils.Preferences;
import cl.calbemex.mobile.checkout.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class PinAppPaymentMethodsManagerDelegate implements ChannelPaymentMethodStatus {

    /**
     * Owning activity, used as the Context for tasks, dialogs and the broadcast manager, and as
     * the holder of the elvPaymentChannels list and the fabAddPaymentMethod button that this
     * delegate drives.
     */
    PinAppPaymentMethodsManagerActivity view;
    static String TAG = "PaymentMethodsManagerDelegate";

    /**
     * paymentChannels keeps every channel from the last non-empty response, indexed by group
     * position in the list; paymentChannelsWithPaymentMethodStored is the subset whose
     * getHasStoredPaymentMethod is true, in the same order, and is indexed by picker position
     * instead. Both stay null until such a response arrives.
     */
    private List<PaymentChannelDTO> paymentChannels,paymentChannelsWithPaymentMethodStored ;
    private ExpandablePaymentChannelAdapter listAdapter;
    /**
     * Channel uid to the method list shown as that group's children. The adapter is built with
     * this map object, and displayPaymentMethodsFromPaymentChannel updates it in place before
     * calling notifyDataSetChanged.
     */
    private HashMap<String, List<ChannelPaymentMethodDTO>> listChannelPaymentMethod;

    //adicionar medio de pago
    private AlertDialog dialogAddPaymentMethodToChannels;

    /**
     * Receiver for the result of the latest inscription; created in the inscription success
     * callback, registered right after, and unregistered on its first broadcast.
     */
    private BroadcastReceiver pendingAddPaymentMethodTbkReceiver;
    /**
     * Channel picked in the add dialog; its uid chooses the inscription path in
     * selectProcessByPaymentChannel.
     */
    private PaymentChannelDTO paymentChannelSelectedToAddPaymentMethod;


    /**
     * The channel request starts here, so the activity's elvPaymentChannels must be ready by the
     * time the response handler sets its adapter.
     */
    public PinAppPaymentMethodsManagerDelegate(PinAppPaymentMethodsManagerActivity view){
        this.view = view;
        init();
    }

    private void init(){
        //Obteniendo información de los métodos de pagos almacenados
        this.getPaymentChannels();
    }

    //Se obtienen todos los métodos de pagos almacenados
    private void getPaymentChannels(){

        try {

            // Only the success path changes the screen; a failure is logged and the list keeps
            // whatever adapter it had.
            IGetPaymentChannelsServiceCallback callback = new IGetPaymentChannelsServiceCallback() {
                @Override
                public void onFail() {
                    LogUtils.e(TAG,"Error al obtener los medios de pago");
                }

                @Override
                public PaymentChannelResponseDTO onSuccess(PaymentChannelResponseDTO paymentChannelResponse) {
                    showPaymentChannelsData(paymentChannelResponse);
                    return null;
                }
            };

            PaymentChannelRequestDTO paymentChannelRequestDTO = new PaymentChannelRequestDTO();
            GetPaymentChannelsTask getPaymentChannelsTask = new GetPaymentChannelsTask(this.view,callback);
            getPaymentChannelsTask.execute(paymentChannelRequestDTO);

        }catch (Exception e){
            LogUtils.e(TAG,"Error al obtener los medios de pago", e);
        }
    }

    //Se asiganane los medios de pagos
    private void showPaymentChannelsData(PaymentChannelResponseDTO paymentChannelResponse){

        // A null response or an empty channel list leaves paymentChannels, the map and the adapter
        // untouched. prepareListData must run before the adapter is built, because the adapter
        // receives the map it creates.
        if(paymentChannelResponse != null && !paymentChannelResponse.getPaymentChannels().isEmpty()){
            this.paymentChannels = paymentChannelResponse.getPaymentChannels();
            //Se instancia la lista donde se almacenarán todos los métodos de pagos
            prepareListData();
            this.listAdapter = new ExpandablePaymentChannelAdapter(this.view,paymentChannels,listChannelPaymentMethod,this);
            this.view.elvPaymentChannels.setAdapter(listAdapter);

        }
    }

    //Se inicializan los métodos de pagos
    private void prepareListData() {
        // Rebuilt on each accepted response, dropping details loaded earlier. Example: channels A
        // (stored) and B (not stored) give the map {A: [], B: []} and the stored list [A], so the
        // picker shows only A.
        this.listChannelPaymentMethod = new HashMap<>();
        paymentChannelsWithPaymentMethodStored = new ArrayList<>();

        for (PaymentChannelDTO paymentChannel : this.paymentChannels) {
            this.listChannelPaymentMethod.put(paymentChannel.getChannelUid(), new ArrayList<>());

            if (paymentChannel.getHasStoredPaymentMethod()) {
                paymentChannelsWithPaymentMethodStored.add(paymentChannel);
            }
        }
    }

    /**
     * position is the expanded group index into paymentChannels. Channels without stored methods
     * send no request and keep their empty child list; a stored channel is fetched again on every
     * expansion.
     */
    public void onExpandPaymentChannel(int position) {

        PaymentChannelDTO paymentChannel = paymentChannels.get(position);
        boolean getDetails = paymentChannel !=null && paymentChannel.getHasStoredPaymentMethod();

        if(getDetails){
            //Se da la orden para obtener los medios de pago asociados a un método de pago
            getPaymentMethodsFromChannel(paymentChannel);
        }
    }

    //Se obtiene los detalles de los medios de pagos
    private void getPaymentMethodsFromChannel(PaymentChannelDTO paymentChannel) {

        // The request names only the channel uid; the same method serves expansion and the
        // refreshes after add, set-default and remove.
        ChannelPaymentMethodRequestDTO channelPaymentMethodRequest = new ChannelPaymentMethodRequestDTO();
        channelPaymentMethodRequest.setPaymentChannel(paymentChannel.getChannelUid());

        IGetChannelPaymentMethodServiceCallback cb = new IGetChannelPaymentMethodServiceCallback() {

            @Override
            public void onFail() {
                LogUtils.d(TAG, "fallo la obtencion de los payments methodos asociados al channel");
            }

            @Override
            public void onSuccess(ChannelPaymentMethodResponseDTO channelPaymentMethodResponseDTO) {
                // A success carrying a null method list is logged like a failure and leaves the
                // channel's current children on screen.
                if(channelPaymentMethodResponseDTO.getPaymentMethods() !=null){
                    displayPaymentMethodsFromPaymentChannel(paymentChannel,channelPaymentMethodResponseDTO.getPaymentMethods());
                }else{
                    LogUtils.d(TAG, "fallo la obtencion de los payments methodos asociados al channel");
                }

            }
        };

        GetChannelPaymentMethodTask channelPaymentMethodByPaymentChannelTask = new GetChannelPaymentMethodTask(this.view,cb);
        channelPaymentMethodByPaymentChannelTask.execute(channelPaymentMethodRequest);
    }

    //Se dan los detalle de los medios de pagos
    private  void displayPaymentMethodsFromPaymentChannel(PaymentChannelDTO paymentChannel,List<ChannelPaymentMethodDTO> paymentMethods) {
        // Replaces the channel's whole list instead of merging, so after a refresh the group shows
        // exactly the list the server returned.
        this.listChannelPaymentMethod.put(paymentChannel.getChannelUid(), paymentMethods);
        this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Static helper that cancels the given dialog; the index argument is passed on and not used.
     */
    public static void cancelDialog(DialogInterface dialog, int i){
        dismissDialog(dialog,i);
    }

    //Se inicializa la vista adiciona un medio de pagios
    final void showDialogAddPaymentMethodToChannel( ) {

        // Builds the picker from paymentChannelsWithPaymentMethodStored, so it offers only
        // channels flagged as having stored methods and needs prepareListData to have run first.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.view);
        LayoutInflater inflater = this.view.getLayoutInflater();

        View view = inflater.inflate(R.layout.pinapp_view_list_add_payment_method, null);
        dialogBuilder.setView(view);

        // Cancelling, by back key or by a tap outside, re-enables the add button that
        // onClickAddPaymentMethod disabled.
        dialogBuilder.setOnCancelListener(dialog -> enableAddPaymentMethodButton(dialog));


        ListView listView = view.findViewById(R.id.lvPaymentChannel);

        AddPaymentMethodAdapter addPaymentMethodAdapter = new AddPaymentMethodAdapter(this.view, paymentChannelsWithPaymentMethodStored);
        listView.setAdapter(addPaymentMethodAdapter);
        // The clicked position indexes paymentChannelsWithPaymentMethodStored, not
        // paymentChannels.
        listView.setOnItemClickListener((adapter, view1, position, id)-> onPaymentChannelSelected(adapter, view1, position, id ));


        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // Kept so the item click can close this exact dialog.
        this.dialogAddPaymentMethodToChannels = dialog;
    }

    //Se habilita el botón para adicionar nuevo medio de pago
    private void enableAddPaymentMethodButton(DialogInterface dialog){
        view.fabAddPaymentMethod.setEnabled(true);
    }

    //Se da la orden para cerrar el diálogo
    private static void dismissDialog(DialogInterface dialog, int i){
        dialog.cancel();
    }

    //Si se selecciona un medio de pago se procede a gestionar según sea el medio de pago seleccionado
    private void onPaymentChannelSelected(AdapterView adapter, View view, int position, long id) {
        // dismiss, unlike cancel, does not fire the cancel listener, so the add button is not
        // re-enabled here while the inscription starts.
        dialogAddPaymentMethodToChannels.dismiss();
        //Se obtiene el channel seleccionado
        this.paymentChannelSelectedToAddPaymentMethod = paymentChannelsWithPaymentMethodStored.get(position);
        selectProcessByPaymentChannel();
    }

    private void selectProcessByPaymentChannel(){
        String channelSelected = paymentChannelSelectedToAddPaymentMethod.getChannelUid();
        // Both OneClick uids share one inscription path; any other uid is only logged.
        switch (channelSelected){
            case "WEBPAY_ONECLICK":
                addPaymentChannelToWebPayOneClick(this.paymentChannelSelectedToAddPaymentMethod);
                break;

            case "WEBPAY_ONECLICK_MC" :
                addPaymentChannelToWebPayOneClick(this.paymentChannelSelectedToAddPaymentMethod);
                break;
            default: LogUtils.d(TAG, "Payment channel no valido");
        }
    }

    //Si se selecciona un medio de pago se debe manejar a través de un webView
    private void addPaymentChannelToWebPayOneClick(PaymentChannelDTO paymentChannelSelected) {
        // Both failure forms end the same way: message shown, add button re-enabled, no receiver
        // created. The map overload ignores its details and forwards.
        IInitInscriptionServiceCallback cb = new IInitInscriptionServiceCallback() {

            @Override
            public void onFail() {
                LogUtils.d(TAG, "Notificacion Fail, inscripccion fallida");
                Utils.showMessage(view, "No se puede inscribir medio de pago, intentelo mas tarde");
                view.fabAddPaymentMethod.setEnabled(true);
            }

            @Override
            public void onFail(Map<String, Object> result) {
                onFail();
            }

            @Override
            public void onSuccess(InitInscriptionResponseDTO initInscriptionResponseDTO) {
                // A new receiver is made for each inscription that starts and stored in the field,
                // so register and unregister act on the newest one.
                pendingAddPaymentMethodTbkReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {

                        LogUtils.d(TAG, "webView finalizado...");
                        // Unregistered before anything else, so this receiver handles one result
                        // only.
                        unregisterReceiverAddPaymentMethodTbk();

                        // EXTRA_RESULT true, as
                        // PinAppTBKOneClickEnrollSuccessDelegate.notifyFinish sends it, refreshes
                        // the channel captured when the inscription began; a missing extra or a
                        // null intent counts as failure.
                        if(intent != null && intent.getBooleanExtra("EXTRA_RESULT", false) ) {
                            LogUtils.d(TAG, "webView finalizado y exitoso ...");
                            Utils.showMessage(view, "Medio de pago agregado con exito");
                            getPaymentMethodsFromChannel(paymentChannelSelected);
                        }
                        else {
                            LogUtils.d(TAG, "webView finalizado pero no exitoso ...");
                            Utils.showMessage(view, "No se puede inscribir medio de pago, intentelo mas tarde");
                        }
                    }
                };

                LogUtils.d(TAG, "se levanta webView...");
                GenericMethods.startPinAppTBKTerms(view, initInscriptionResponseDTO,paymentChannelSelected, true);
                // Registration follows the startPinAppTBKTerms call, so a broadcast sent before
                // that call returns would not reach the receiver. The filter action must match the
                // one the success screen broadcasts.
                registerReceiverAddPaymentMethodTbk();
            }
        };

        InitInscriptionTask initInscriptionTask = new InitInscriptionTask(view, cb);
        // The request is built from the activity and the picked channel before the task runs.
        InitInscriptionRequestDTO initInscriptionRequest = GenericMethods.setInitInscriptionRequestDTO(view,paymentChannelSelected);
        initInscriptionTask.execute(initInscriptionRequest);
    }

    private void registerReceiverAddPaymentMethodTbk() {
        try {

            // Does nothing when no inscription has started. LocalBroadcastManager delivers only
            // within this app's process.
            if (pendingAddPaymentMethodTbkReceiver != null) {
                LocalBroadcastManager.getInstance(view).registerReceiver(pendingAddPaymentMethodTbkReceiver,
                        new IntentFilter("pendingAddPaymentMethodTbkFilter"));
                LogUtils.d(TAG, "registerReceiverAddPaymentMethodTbk() Ok!");
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "registerReceiverAddPaymentMethodTbk()", e);
        }
    }

    private void unregisterReceiverAddPaymentMethodTbk() {
        try {
            if (pendingAddPaymentMethodTbkReceiver != null) {
                LocalBroadcastManager.getInstance(view).unregisterReceiver(pendingAddPaymentMethodTbkReceiver);
                LogUtils.d(TAG, "unregisterReceiverAddPaymentMethodTbk() Ok!");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "unregisterReceiverAddPaymentMethodTbk()", e);
        }
    }

    /**
     * Entry point for an enrollment outcome: true opens the channel picker, false shows the
     * enrollment failure string.
     */
    public void ilcatEnrollCallback(boolean result){
        if(result) {
            showDialogAddPaymentMethodToChannel();
        }else {
            Utils.showMessage(view,this.view.getString(R.string.pinapp_pin_enroll_fail));
        }

    }


    /**
     * Public handler for the add button; every path below either opens the picker, shows a prompt,
     * or re-enables the button on failure.
     */
    public void onClickAddPaymentMethod() {
        // Disabled here to block repeat taps. It is re-enabled on a check failure, when the
        // picker dialog is cancelled or when the inscription cannot start.
        view.fabAddPaymentMethod.setEnabled(false);

        // When enableAuthentication is false the enrollment check is skipped and the picker opens
        // at once.
        if(!BuildConfig.enableAuthentication) {
            LogUtils.d(TAG, "Variable enableAuthentication hábilitada");
            this.showDialogAddPaymentMethodToChannel();
        }
        else {
            // Otherwise IsIlcatEnrollTask checks enrollment: enrolled opens the picker, not
            // enrolled asks whether to create the PIN.
            IsIlcatEnrollTask task = new IsIlcatEnrollTask(new IIsIlcatEnrollDeviceServiceCallback() {
                @Override
                public void onSuccess(Boolean isEnroll) {
                    LogUtils.d(TAG,"isIlcatEnrollDeviceTask "+ isEnroll);
                    if(isEnroll){
                        PinAppPaymentMethodsManagerDelegate.this.showDialogAddPaymentMethodToChannel();
                    }
                    else{

                        // Cancelable, so the user can also leave this prompt without picking
                        // either answer.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view);
                        dialogBuilder.setMessage( view.getString(R.string.payment_manager_create_pin));
                        dialogBuilder.setCancelable(true);
                        dialogBuilder.setPositiveButton(view.getString(R.string.payment_manager_create_pin_yes), new SslErrorDialogClickListener(PinAppPaymentMethodsManagerDelegate.this, 8));
                        dialogBuilder.setNegativeButton(view.getString(R.string.payment_manager_create_pin_no), new PaymentMethodsDialogClickListener(0));
                        dialogBuilder.create().show();

                    }
                }

                @Override
                public void onFail() {
                    LogUtils.w(TAG, "No se pudo comprobar validez de ilcat");
                    // Re-enabled so the user can retry after the check itself fails.
                    view.fabAddPaymentMethod.setEnabled(true);
                    Utils.showMessage(view, view.getString(R.string.pinapp_payment_channel_generic_fail));
                }
            });
            task.execute();
        }

    }

    /**
     * The "create the PIN" answer of the dialog that onClickAddPaymentMethod shows
     * (SslErrorDialogClickListener's default action).
     */
    static void enrollDeviceFromListener(PinAppPaymentMethodsManagerDelegate delegate, DialogInterface dialog, int which) {
        delegate.enrollDevice2(dialog, which);
    }

    /**
     * Closes the prompt, then passes an EnrollDeviceRequest built from the activity and
     * Preferences.accountIdCache to the IlcatWrapper singleton; no result is read back in this
     * method.
     */
    private void enrollDevice2(DialogInterface dialog, final int which) {
        dialog.cancel();
        EnrollDeviceRequest enrollDeviceRequest = new EnrollDeviceRequest(view, Preferences.accountIdCache,"0");
        IlcatWrapper.getInstance().enrollDevice(enrollDeviceRequest);
    }

    @Override
    public void onSetDefault(int groupPosition, ChannelPaymentMethodDTO paymentMethod) {
        // groupPosition indexes paymentChannels; the request identifies the method by channel uid
        // plus its public token. On success only that channel is reloaded.
        PaymentChannelDTO paymentChannel = paymentChannels.get(groupPosition);
        SetDefaultPaymentMethodRequestDTO setDefaultPaymentMethodRequestDTO = new SetDefaultPaymentMethodRequestDTO();
        setDefaultPaymentMethodRequestDTO.setPaymentChannel(paymentChannel.getChannelUid());
        setDefaultPaymentMethodRequestDTO.setPublicToken(paymentMethod.getPublicToken());

        ISetPaymentMethodServiceCallback cb = new ISetPaymentMethodServiceCallback() {

            @Override
            public void onFail() {
                // Failure shows the set-default failure string and logs; the list is not reloaded.
                Utils.showMessage(view, view.getString(R.string.payment_manager_set_default_fail));
                String msg = "No se pudo establecer el medio de pago por defecto";
                LogUtils.e(TAG, msg);
            }

            @Override
            public void onSuccess(SetDefaultPaymentMethodResponseDTO setDefaultPaymentMethodResponseDTO) {
                //refrescar la lista de metodos de pagos asociados a ese channel
                getPaymentMethodsFromChannel(paymentChannel);
            }
        };

        SetDefaultPaymentMethodTask task = new SetDefaultPaymentMethodTask(view,cb);
        task.execute(setDefaultPaymentMethodRequestDTO);
    }

    @Override
    public void onRemove(int groupPosition, ChannelPaymentMethodDTO paymentMethod) {

        // Nothing is removed until confirmation: only the positive button calls
        // removePaymentMethod, with the same group and method.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view);
        dialogBuilder.setMessage( view.getString(R.string.payment_manager_delete));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton( view.getString(R.string.payment_manager_ok), (dialog, which)-> removePaymentMethod(groupPosition, paymentMethod, dialog, which));
        dialogBuilder.setNegativeButton( view.getString(R.string.payment_manager_cancel), new PaymentMethodsDialogClickListener(1));
        dialogBuilder.create().show();
    }

    private void removePaymentMethod(int groupPosition, ChannelPaymentMethodDTO paymentMethod, DialogInterface dialog, int which) {
        // The confirmation dialog is closed before the request is sent.
        dialog.cancel();

        PaymentChannelDTO paymentChannel = paymentChannels.get(groupPosition);

        HashMap<String, String> paymentMethodData = new HashMap<>();
        // The method is identified to the server by its public token under the key "token", with
        // the channel uid set separately.
        paymentMethodData.put("token", paymentMethod.getPublicToken());

        RemoveInscriptionRequestDTO removeInscriptionRequest = new RemoveInscriptionRequestDTO();
        removeInscriptionRequest.setChannelUid(paymentChannel.getChannelUid());
        removeInscriptionRequest.setPaymentMethodData(paymentMethodData);

        IRemovePaymentMethodServiceCallback cb = new IRemovePaymentMethodServiceCallback() {

            @Override
            public void onFail() {
                // Failure shows the removal failure string and leaves the list unchanged.
                Utils.showMessage(view, view.getString(R.string.payment_manager_remove_fail));
                String msg = "No se pudo remover el medio de pago";
                LogUtils.e(TAG,msg);
            }

            @Override
            public void onSuccess(RemoveInscriptionResponseDTO removeInscriptionResponse) {
                //refrescar la lista de metodos de pagos asociados a ese channel
                getPaymentMethodsFromChannel(paymentChannel);
            }
        };


        // On success the callback reloads the channel, so the removed method disappears only after
        // the server list comes back.
        RemoveInscriptionPaymentMethodTask task = new RemoveInscriptionPaymentMethodTask(view,cb);
        task.execute(removeInscriptionRequest);
    }
}
