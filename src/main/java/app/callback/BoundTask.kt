package app.callback

import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.work.impl.WorkDatabase

import cashbook.cashbook.CashBookActivity
import cashbook.cashbook.RewardedVideoActivity

import com.android.billingclient.api.Purchase
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.vungle.ads.internal.load.`c_2$b`
import com.vungle.ads.internal.load.`d_2$a`

import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

// Runs one deferred callback; kind selects the callback, kind 28 is the serial executor's task wrapper.
class BoundTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable
{
    constructor(action: SerialExecutor, command: Runnable) : this(28, command, action)

    @Suppress("UNCHECKED_CAST")
    override fun run()
    {
        when (kind)
        {
            0 ->
            {
                val command = target as Runnable
                val action = argument as SerialExecutor
                try
                {
                    command.run()
                }
                finally
                {
                    action.scheduleNext()
                }
            }
            1 ->
                (target as F.l_2).onFontRetrieved(argument as Typeface)
            2 ->
                I1.a_2.a(target as I1.a_2, argument as HashMap<*, *>)
            3 ->
                K1.b_2.a(target as K1.b_2, argument as String)
            4 ->
            {
                val processor = target as V0.d_2
                val id = argument as c1.j
                synchronized(processor.k)
                {
                    for (listener in processor.j as ArrayList<V0.a_2>)
                    {
                        listener.e(id, false)
                    }
                }
            }
            5 ->
                (target as W0.d_2).b.r(argument as V0.j, 3)
            6 ->
            {
                for (listener in target as List<Z0.a_2>)
                {
                    listener.a((argument as a1.g_2).e)
                }
            }
            7 ->
                JobInfoSchedulerService.a(target as JobInfoSchedulerService, argument as JobParameters)
            8 ->
                RemovalListeners.b(
                    target as RemovalListener<Any?, Any?>,
                    argument as RemovalNotification<Any?, Any?>
                )
            9 ->
                UserMetadata.b(target as UserMetadata, argument as List<*>)
            10 ->
                com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a(
                    target as com.mbridge.msdk.config.component.info.provider.subprovider.a_2,
                    argument as com.mbridge.msdk.config.component.info.provider.listener.a_2
                )
            11 ->
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.b(
                    target as com.mbridge.msdk.config.component.info.provider.subprovider.e_2,
                    argument as com.mbridge.msdk.config.component.info.provider.listener.a_2
                )
            12 ->
                com.mbridge.msdk.config.component.info.provider.subprovider.e_2.a(
                    target as com.mbridge.msdk.config.component.info.provider.subprovider.e_2,
                    argument as Context
                )
            13 ->
                WeiCpt.g(target as WeiCpt, argument as com.mbridge.msdk.config.component.wei.model.a_2)
            14 ->
                com.mbridge.msdk.config.dynamic.utils.image.b_2.b(target as Array<Bitmap>, argument as ImageView)
            15 ->
            {
                val shape = argument as com.mbridge.msdk.video.dynview.shape.a_2
                com.mbridge.msdk.config.dynamic.utils.image.b_2.i(target as ImageView, shape)
            }
            16 ->
                com.vungle.ads.internal.q_2.a(target as com.vungle.ads.y_2, argument as j2.f_2)
            17 ->
            {
                val result = argument as F1.a_2
                `c_2$b`.b(target as com.vungle.ads.internal.load.c_2, result)
            }
            18 ->
                `d_2$a`.a(target as com.vungle.ads.internal.load.d_2, argument as Throwable)
            19 ->
                com.vungle.ads.internal.platform.a_2.a(
                    target as com.vungle.ads.internal.platform.a_2,
                    argument as O.a_2
                )
            20 ->
                com.vungle.ads.internal.ui.d_2.k(target as com.vungle.ads.internal.ui.d_2, argument as String)
            21 ->
                com.vungle.ads.internal.ui.view.k_2.b_2.b(
                    target as WebView,
                    argument as com.vungle.ads.internal.ui.view.k_2.b_2
                )
            22 ->
            {
                val callback = argument as (Any?) -> Unit
                com.vungle.ads.internal.util.k_2.a(target as String, callback)
            }
            23 ->
            {
                val activity = target as d.l_2
                val listener = argument as d.E_2
                activity.lifecycle.a(androidx.core.view.n_2(1, listener, activity))
            }
            24 ->
            {
                val workSpecDao = (target as WorkDatabase).A()
                val query = WorkIdQuery(14)
                for (id in n3.d_2.G(workSpecDao.a, true, false, query) as List<String>)
                {
                    d1.g_2.a(argument as V0.v_2, id)
                }
            }
            25 ->
            {
                val id = (argument as UUID).toString()
                d1.g_2.a(target as V0.v_2, id)
            }
            26 ->
            {
                val activity = target as CashBookActivity
                val editor = activity.getSharedPreferences("isPremium", 0).edit()
                activity.editor = editor
                editor.putInt("premiumStatus", 1)
                val tokenEditor: SharedPreferences.Editor = activity.editor
                val purchases = argument as ArrayList<Purchase>
                tokenEditor.putString("purchaseToken", purchases[0].a())
                val productEditor: SharedPreferences.Editor = activity.editor
                val purchase = purchases[0]
                val productIds = ArrayList<String>()
                val json: JSONObject = purchase.c
                if (json.has("productIds"))
                {
                    val array: JSONArray? = json.optJSONArray("productIds")
                    if (array != null)
                    {
                        for (index in 0 until array.length())
                        {
                            productIds.add(array.optString(index))
                        }
                    }
                }
                else if (json.has("productId"))
                {
                    productIds.add(json.optString("productId"))
                }
                productEditor.putString("subsName", productIds[0])
                activity.editor.apply()
                activity.binding.premiumOffer.setVisibility(8)
                activity.binding.navigationView.getMenu().findItem(2131361882).setTitle(2131952009)
                for (pending in purchases)
                {
                    if (pending.c.optInt("purchaseState", 1) != 4 && !pending.c.optBoolean("acknowledged", true))
                    {
                        val token = pending.a()
                        if (token == null)
                        {
                            throw IllegalArgumentException("Purchase token must be set")
                        }
                        val params = N1.a_2(3)
                        params.b = token
                        activity.billingClient.a(params, app.cashbook.ui.W(5))
                    }
                }
            }
            27 ->
            {
                val activity = target as RewardedVideoActivity
                val productMap = activity.productMap
                productMap.clear()
                for (details in argument as ArrayList<j1.l_2>)
                {
                    productMap.put(details.c, details)
                    if (activity.firstPriceView == null)
                    {
                        activity.firstPriceView = activity.findViewById<TextView>(2131362328)
                    }
                    if (activity.secondPriceView == null)
                    {
                        activity.secondPriceView = activity.findViewById<TextView>(2131362569)
                    }
                    if (activity.thirdPriceView == null)
                    {
                        activity.thirdPriceView = activity.findViewById<TextView>(2131362944)
                    }
                    if (activity.fourthPriceView == null)
                    {
                        activity.fourthPriceView = activity.findViewById<TextView>(2131362567)
                    }
                    if (activity.fifthPriceView == null)
                    {
                        activity.fifthPriceView = activity.findViewById<TextView>(2131362943)
                    }
                    val price: String
                    if (details.d.equals("inapp"))
                    {
                        if (details.a() != null)
                        {
                            price = details.a().a
                        }
                        else
                        {
                            price = ""
                        }
                    }
                    else
                    {
                        val offers = details.h
                        if (offers != null && !offers.isEmpty())
                        {
                            val size = (offers.get(0) as j1.k_2).b.a.size
                            if (size > 1)
                            {
                                price = ((offers.get(0) as j1.k_2).b.a.get(1) as j1.j).a
                            }
                            else if (size == 1)
                            {
                                price = ((offers.get(0) as j1.k_2).b.a.get(0) as j1.j).a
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
                    val string = activity.getResources().getString(2131951976)
                    val productId = details.c
                    if (productId.equals(string))
                    {
                        activity.firstPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(2131952087)))
                    {
                        activity.secondPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(2131952351)))
                    {
                        activity.thirdPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(2131952086)))
                    {
                        activity.fourthPriceView.setText(price)
                        continue
                    }
                    if (productId.equals(activity.getResources().getString(2131952350)))
                    {
                        activity.fifthPriceView.setText(price)
                    }
                }
            }
            else ->
            {
                val command = target as Runnable
                val action = argument as SerialExecutor
                try
                {
                    command.run()
                }
                finally
                {
                    action.scheduleNext()
                }
            }
        }
    }
}
