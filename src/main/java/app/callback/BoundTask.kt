/*
 * Applies a billing result to an activity on behalf of the code that queued it. The kind decides
 * which types target and argument are cast to, so a caller must pair the kind with the matching
 * activity and list. One branch records a purchase in the "isPremium" preferences, hides the
 * purchase layout and acknowledges purchases that are still unacknowledged. The other branch
 * rebuilds the activity's product map and writes a display price for each known product into one
 * of five price views.
 */
package app.callback

import cashbook.cashbook.R
import android.content.SharedPreferences
import android.widget.TextView

import cashbook.cashbook.CashBookActivity
import cashbook.cashbook.RewardedVideoActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.util.ArrayList

// Runs one deferred billing callback; kind 26 stores the main screen's purchase, kind 27 fills the prices of RewardedVideoActivity.
class BoundTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable
{
    // Both branches cast argument to an ArrayList without checking its element type, so a list of
    // the wrong type fails only when an element is read.
    @Suppress("UNCHECKED_CAST")
    override fun run()
    {
        when (kind)
        {
            26 ->
            {
                val activity = target as CashBookActivity
                // Mode 0 is MODE_PRIVATE. The editor is kept on activity.editor, and every put
                // below goes through that field, so all three values are written together by the
                // single apply call.
                val editor = activity.getSharedPreferences("isPremium", 0).edit()
                activity.editor = editor
                editor.putInt("premiumStatus", 1)
                val tokenEditor: SharedPreferences.Editor = activity.editor
                // The list must hold at least one purchase, because index 0 is read directly. Only
                // the first purchase's token and its first product id are stored, even when
                // several purchases arrive.
                val purchases = argument as ArrayList<Purchase>
                tokenEditor.putString("purchaseToken", purchases[0].purchaseToken)
                val productEditor: SharedPreferences.Editor = activity.editor
                val purchase = purchases[0]
                val productIds = purchase.products
                productEditor.putString("subsName", productIds[0])
                activity.editor.apply()
                // 8 is View.GONE, so the purchase prompt layout is removed from the screen rather
                // than only hidden.
                activity.binding.parentLayout.setVisibility(8)
                activity.binding.navigationView.getMenu().findItem(R.id.nav_profile).setTitle(R.string.premium_member)
                // Only purchases in the PURCHASED state that are not yet acknowledged are
                // acknowledged here. Pending and already-acknowledged purchases are skipped, so
                // running the same list twice sends no duplicate acknowledgement.
                for (pending in purchases)
                {
                    if (pending.purchaseState == Purchase.PurchaseState.PURCHASED && !pending.isAcknowledged)
                    {
                        val token = pending.purchaseToken
                        if (token == null)
                        {
                            throw IllegalArgumentException("Purchase token must be set")
                        }
                        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                        activity.billingClient.acknowledgePurchase(params, app.cashbook.ui.W(5))
                    }
                }
            }
            27 ->
            {
                val activity = target as RewardedVideoActivity
                val productMap = activity.productMap
                // Clearing first means the map holds exactly the products from this result, and
                // ids from an earlier result do not remain.
                productMap.clear()
                for (details in argument as ArrayList<ProductDetails>)
                {
                    productMap.put(details.productId, details)
                    // Each view is looked up once and then cached on the activity. Because the
                    // lookups sit inside the loop, an empty product list performs no lookups at
                    // all.
                    if (activity.firstPriceView == null)
                    {
                        activity.firstPriceView = activity.findViewById<TextView>(R.id.price_first)
                    }
                    if (activity.secondPriceView == null)
                    {
                        activity.secondPriceView = activity.findViewById<TextView>(R.id.price_second)
                    }
                    if (activity.thirdPriceView == null)
                    {
                        activity.thirdPriceView = activity.findViewById<TextView>(R.id.price_third)
                    }
                    if (activity.fourthPriceView == null)
                    {
                        activity.fourthPriceView = activity.findViewById<TextView>(R.id.price_fourth)
                    }
                    if (activity.fifthPriceView == null)
                    {
                        activity.fifthPriceView = activity.findViewById<TextView>(R.id.price_fifth)
                    }
                    val price: String
                    // One-time products show their single offer price. Subscriptions use the first
                    // offer: if its plan has two or more phases, for example a free trial followed
                    // by a monthly price, the second phase is shown, otherwise the only phase is
                    // shown. A missing offer or an empty phase list gives an empty string.
                    if (details.productType.equals("inapp"))
                    {
                        if (details.oneTimePurchaseOfferDetails != null)
                        {
                            price = details.oneTimePurchaseOfferDetails!!.formattedPrice
                        }
                        else
                        {
                            price = ""
                        }
                    }
                    else
                    {
                        val offers = details.subscriptionOfferDetails
                        if (offers != null && !offers.isEmpty())
                        {
                            val size = offers.get(0).pricingPhases.pricingPhaseList.size
                            if (size > 1)
                            {
                                price = offers.get(0).pricingPhases.pricingPhaseList.get(1).formattedPrice
                            }
                            else if (size == 1)
                            {
                                price = offers.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice
                            }
                            else
                            {
                                price = ""
                            }
                        }
                        else
                        {
                            price = ""
                        }
                    }
                    // The product id is compared with five resource ids in a fixed order, and the
                    // first match fills its view and moves on to the next product. An id that
                    // matches none stays in productMap but is not shown.
                    val string = activity.getResources().getString(R.string.lifetime_product_id)
                    val productId = details.productId
                    if (productId.equals(string))
                    {
                        activity.firstPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(R.string.monthly_product_id)))
                    {
                        activity.secondPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(R.string.yearly_product_id)))
                    {
                        activity.thirdPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(R.string.monthly_product_id_2)))
                    {
                        activity.fourthPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(R.string.yearly_product_id_2)))
                    {
                        activity.fifthPriceView.setText(price)
                    }
                }
            }
        }
    }
}
