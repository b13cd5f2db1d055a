/*
 * Looks up a commerce branch by its numeric code and remembers each code that found a branch,
 * offering the remembered codes back as dropdown suggestions. Before each lookup, searchCommerce
 * resets the shared service module and initialises it with a PCC configuration. The callback then
 * either saves the code and hands the first branch to the view, or shows an error. getCodeAdapter
 * reads the same saved set to build the dropdown adapter.
 */
package cl.calbemex.beneficiarios.common.delegates;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cl.calbemex.android.utils.AndroidUtils;
import cl.calbemex.beneficiarios.common.R;
import cl.calbemex.beneficiarios.common.constants.IxdebexConstants;
import cl.calbemex.beneficiarios.common.interfaces.views.ViewPCCSelectCommerce;
import cl.calbemex.beneficiarios.common.utils.IxdebexUtils;
import cl.calbemex.beneficiarios.services.IxdebexConfig;
import cl.calbemex.beneficiarios.services.ModuleIxdebexServices;
import cl.calbemex.beneficiarios.services.callbacks.GetBranchCallback;
import cl.calbemex.beneficiarios.services.dto.BaseResponse;
import cl.calbemex.beneficiarios.services.dto.BranchResponseDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PCCSelectCommerceDelegate {

    public static final String TAG = "PCCSelectCommerceDelegate";
    private final ViewPCCSelectCommerce view;

    public PCCSelectCommerceDelegate(ViewPCCSelectCommerce view) {
        this.view = view;
    }

    public void init() {
    }

    public ArrayAdapter<String> getCodeAdapter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(IxdebexConstants.FILE_PREFERENCES, 0);

        // A missing entry reads as an empty set and gives an empty adapter. The list follows the
        // set's iteration order, not the order in which codes were saved.
        Set<String> storedCodes = prefs.getStringSet(IxdebexConstants.PREFERENCE_KEY_PCC_CODES, new HashSet<>());
        List<String> codeList = new ArrayList<>(storedCodes);

        return new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, codeList);
    }

    public void searchCommerce(int code, Context context) {
        // The singleton is reset, then initialised with the PCC config built from the app version,
        // and only then called. This order makes the lookup run under that config.
        ModuleIxdebexServices.getInstance().resetServiceV1();
        IxdebexConfig config = IxdebexUtils.getIxdebexConfigPCC(AndroidUtils.getAppVersion(context));
        ModuleIxdebexServices.getInstance().initialize(config);

        ModuleIxdebexServices.getInstance().performGetBranchByCode(code, new GetBranchCallback() {
            @Override
            public void onSuccess(BranchResponseDTO branchResponseDTO) {

                // Only a result with at least one branch counts as found. A null response, null
                // result, null branch list or empty list all show the not-found message.
                if (null != branchResponseDTO &&
                        null != branchResponseDTO.getResult() &&
                        null != branchResponseDTO.getResult().getBranches() &&
                        !branchResponseDTO.getResult().getBranches().isEmpty()) {

                    String codeStr = String.valueOf(code);

                    SharedPreferences prefs = context.getSharedPreferences(IxdebexConstants.FILE_PREFERENCES, 0);
                    Set<String> storedCodes = prefs.getStringSet(IxdebexConstants.PREFERENCE_KEY_PCC_CODES, new HashSet<>());
                    // The set returned by getStringSet is copied before adding, since that
                    // returned set must not be modified. Writing back the changed copy is what
                    // makes the change persist.
                    Set<String> newStoredCodes = new HashSet<>(storedCodes);

                    // A code already saved stays a single entry. For example, finding 1234 twice
                    // leaves one "1234" in the set.
                    if (!newStoredCodes.contains(codeStr)) {
                        newStoredCodes.add(String.valueOf(code));
                    }

                    SharedPreferences.Editor sharedPreferences = prefs.edit();
                    sharedPreferences.putStringSet(IxdebexConstants.PREFERENCE_KEY_PCC_CODES, newStoredCodes);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later getCodeAdapter call already sees the new code.
                    sharedPreferences.apply();

                    // When several branches match, only the first in the list is selected.
                    view.setSelectedCommerce(branchResponseDTO.getResult().getBranches().get(0));
                } else {
                    view.showFailCode(context.getString(R.string.pcc_error_commerce_not_found));
                }
                // On both paths of onSuccess, the loading indicator is hidden after the result is
                // shown. In the failure callbacks it is hidden first.
                view.hideLoading();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                view.hideLoading();
                view.showFailCode(context.getString(R.string.pcc_step_1_search_fail));
            }

            @Override
            public void onFailNetwork() {
                view.hideLoading();
                // A network failure shows a short toast, not the view's inline code error.
                Toast.makeText(context, R.string.pcc_error_net, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
