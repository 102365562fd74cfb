/*
 * Handles a party's sign-up form: getPartySignList fetches the form fields for the module
 * Activity, signUpParty turns the filled-in fields into a JSON body and posts it, and partySign
 * sends a party id through partyModel.partySign. getRegisterData is the step between form and
 * request, mapping each PartySign to a PartySignResult of name, answer and required flag. All
 * three requests use one PartyModel and only show a toast on failure. On success they call
 * onSuccess, onSuccessSign or onSignSuccess on the view.
 */
package info.ixravel.chainm.presenter;

import com.google.gson.Gson;

import info.ixravel.chainm.base.BasePresenter;
import info.ixravel.chainm.entity.PartySign;
import info.ixravel.chainm.entity.PartySignList;
import info.ixravel.chainm.entity.PartySignResult;
import info.ixravel.chainm.model.PartyModel;
import info.ixravel.chainm.utils.ExceptionHandle;
import info.ixravel.chainm.utils.ToastUtil;
import info.ixravel.chainm.view.ObserverResponseListener;
import info.ixravel.chainm.view.PartySignView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PartySignPresenter extends BasePresenter<PartySignView> {
    private PartyModel partyModel = new PartyModel();

    public void getPartySignList(String partyId) {
        // The module is fixed to Activity, the same value signUpParty puts in its request body.
        String module = "Activity";
        partyModel.getPartySignList(getProxyView(), module, partyId, new ObserverResponseListener<PartySignList>(){

            @Override
            public void onNext(PartySignList partySignList) {
                getProxyView().onSuccess(partySignList);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    public void signUpParty(int partyId, List<PartySign> partySignList) {
        Map<String, Object> params = new HashMap<>();
        params.put("module", "Activity");
        // The id is turned into a string, so 42 becomes "42" and module_id is sent as a JSON
        // string, not a number.
        params.put("module_id", partyId + "");
        params.put("slug", "register");
        // custom holds the list of PartySignResult objects, which Gson serialises with the rest of
        // the map into one JSON object.
        params.put("custom", getRegisterData(partySignList));

        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        // The map is sent as a raw JSON body with a UTF-8 content type instead of as form fields.
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(params));
        // The listener is raw and the response object is not read, so any successful answer leads
        // to onSuccessSign.
        partyModel.signUpParty(getProxyView(), requestBody, new ObserverResponseListener(){

            @Override
            public void onNext(Object o) {
                getProxyView().onSuccessSign();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    public void partySign(int partyId) {
        partyModel.partySign(getProxyView(), partyId, new ObserverResponseListener(){

            @Override
            public void onNext(Object o) {
                getProxyView().onSignSuccess();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                ToastUtil.showShortToast(e.message);
            }
        });
    }

    // Item types 0-2 submit the entered text, type 3 submits the checked answer
    private List<PartySignResult> getRegisterData(List<PartySign> partySignList) {
        List<PartySignResult> partySignListResult = new ArrayList<>();
        // Items whose type is not 0 to 3 are skipped, so the result can be shorter than the input;
        // an empty input gives an empty list.
        for (PartySign partySign : partySignList) {
            if (partySign.getItemType() == 0) {
                partySignListResult.add(new PartySignResult(
                        partySign.getPartySignEntity().getName(),
                        partySign.getPartySignEntity().getSignString(),
                        partySign.getPartySignEntity().isMustFiled())
                );
            } else if (partySign.getItemType() == 1) {
                partySignListResult.add(new PartySignResult(
                        partySign.getPartySignEntity().getName(),
                        partySign.getPartySignEntity().getSignString(),
                        partySign.getPartySignEntity().isMustFiled())
                );
            } else if (partySign.getItemType() == 2) {
                partySignListResult.add(new PartySignResult(
                        partySign.getPartySignEntity().getName(),
                        partySign.getPartySignEntity().getSignString(),
                        partySign.getPartySignEntity().isMustFiled())
                );
            } else if (partySign.getItemType() == 3) {
                // Only this branch reads getCheckAnswer; every branch passes the name and
                // isMustFiled in the same positions.
                partySignListResult.add(new PartySignResult(
                        partySign.getPartySignEntity().getName(),
                        partySign.getPartySignEntity().getCheckAnswer(),
                        partySign.getPartySignEntity().isMustFiled())
                );
            }
        }
        return partySignListResult;
    }
}
