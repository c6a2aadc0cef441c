// Branches taken out of app/callback/BoundTask.kt: library internals of a merged (R8) class that nothing in the
// app creates, or kinds moved elsewhere (README, "Removed branches"). Kept verbatim from the first
// commit; not compiled.
// ---- first commit lines 6-9 ----
import android.graphics.Bitmap
import android.graphics.Typeface
import android.webkit.WebView
import android.widget.ImageView
// ---- first commit lines 18-25 ----
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalListeners
import com.google.common.cache.RemovalNotification
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.mbridge.msdk.config.component.wei.WeiCpt
import com.vungle.ads.internal.load.`c_2$b`
import com.vungle.ads.internal.load.`d_2$a`
// ---- first commit lines 48-166 ----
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
// ---- first commit lines 178-194 ----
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
// ---- first commit lines 306-316 ----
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
