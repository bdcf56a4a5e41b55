/*
 * Shows a mixed list of rows in a RecyclerView: installed-app rows, a header, a native ad slot, a
 * guide card, a recommended-apps strip and a quick-visit section of social and email shortcuts.
 * ListAdapter compares each new list with MyAppListDiff, and each MyAppListData flag picks the row
 * type. The flag check happens in getItemViewType, which maps the flag to a holder class in
 * onCreateViewHolder. That holder is then filled in onBindViewHolder. Every close or remove action
 * goes to the single CloseListener passed to the constructor, through listener objects that the
 * adapter builds once and shares across all rows.
 */
package com.torletor.messenger.news.youbestmatch.adapters

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v7.recyclerview.extensions.ListAdapter
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.daltedex.business.base.AccountConfig
import com.daltedex.business.bbase
import com.daltedex.business.func.hades.HadesManager
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.torletor.messenger.news.youbestmatch.R
import com.torletor.messenger.news.youbestmatch.adapters.diffs.MyAppListDiff
import com.torletor.messenger.news.youbestmatch.bean.MyAppListData
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData
import com.torletor.messenger.news.youbestmatch.bean.RecommendAppData
import com.torletor.messenger.news.youbestmatch.bean.events.StatusOnEvent
import com.torletor.messenger.news.youbestmatch.bindings.MyAppAdBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppGuideBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppHeaderBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppListBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppRecommendBinding
import com.torletor.messenger.news.youbestmatch.bindings.MyAppSectionEmailBinding
import com.torletor.messenger.news.youbestmatch.bindings.ItemSectionIconBinding
import com.torletor.messenger.news.youbestmatch.db.entity.MyAppDbData
import com.torletor.messenger.news.youbestmatch.mgr.ABTest
import com.torletor.messenger.news.youbestmatch.utils.ActivityLauncher
import com.torletor.messenger.news.youbestmatch.utils.DensityUtils
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper
import com.torletor.messenger.news.youbestmatch.utils.RecomAppHelper
import com.torletor.messenger.news.youbestmatch.viewmodel.QuickVisitViewModel
import com.torletor.messenger.news.youbestmatch.views.AdNativeView
import com.torletor.messenger.news.youbestmatch.views.grid.FlowBaseAdapter
import com.evrelia.common.UsageTracker
import com.evrelia.common.ads.ADConstant

import java.util.concurrent.Future

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync

/**
 * The constructor's CloseListener is wrapped in several listener objects and is not stored itself.
 * The context must be a FragmentActivity when the list holds a quick-email row, because that
 * holder casts it.
 */
class MyAppAdapter(closeListener: CloseListener, val context: Context) : ListAdapter<MyAppListData, BaseViewHolder>(MyAppListDiff()) {

    /**
     * These type codes only have to be distinct from each other. Any code that none of the earlier
     * branches in onCreateViewHolder match gets a header holder.
     */
    private val ITEM_NORMAL = 1
    private val ITEM_HEADER = 2
    private val ITEM_AD = 3
    private val ITEM_GUIDE = 4
    private val ITEM_RECOMMEND = 5
    private val ITEM_QUICK_EMAIL = 6

    /**
     * All listener fields are built once per adapter and shared by every row of their type, so
     * binding a row never allocates a listener.
     */
    private val itemClickListener = ItemClickListener(this)
    /**
     * Records the status click with UsageTracker before opening the status share screen, so the
     * event is logged even if the launch fails.
     */
    private val statusClickListener = View.OnClickListener {
        UsageTracker.recordEvent(UsageTracker.getMyAppStatusClick())
        ActivityLauncher.startStatusShareActivity(context)
    }
    private val itemLongClickListener = ItemLongClickListener(closeListener)
    private val guideCloseListener = GuideCloseListener(closeListener)
    private val adItemCloseListener = AdItemCloseListener(closeListener)
    private val recommendCloseListener = RecommendCloseListener(closeListener)
    private val quickAllListener = QuickAllListener(closeListener)

    /**
     * Receives every close, delete and quick action that the rows raise. The adapter calls none of
     * these methods directly; they are reached only through the listener wrappers below.
     */
    interface CloseListener {
        fun onDelete(view : View)
        fun onAdClose()
        fun onGuideClose()
        fun onRecommendClose()
        fun onQuick()
    }

    /**
     * Each branch inflates the matching binding with attachToRoot false, so RecyclerView can add
     * the view itself. ITEM_HEADER reaches the final else, like any unknown code would.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == ITEM_NORMAL) {
            val binding = MyAppListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            NormalViewHolder(binding)
        } else if (viewType == ITEM_AD) {
            val binding = MyAppAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MyAppAdHolder(binding)
        } else if (viewType == ITEM_GUIDE) {
            val binding = MyAppGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GuideViewHolder(binding)
        } else if (viewType == ITEM_RECOMMEND) {
            val binding = MyAppRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RecommendViewHolder(binding)
        } else if(viewType == ITEM_QUICK_EMAIL) {
            val binding = MyAppSectionEmailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MyAppSectionAdHolder(binding, context)
        } else {
            val binding = MyAppHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeadViewHolder(binding)
        }
    }

    /**
     * The checks are separate ifs rather than an else-chain. This works because each holder class
     * matches exactly one branch. Only normal rows read the list item; every other row ignores its
     * data.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is NormalViewHolder) {
            val item = getItem(position)
            Log.d("MyAppAdapter",item.packageName)
            holder.bind(itemClickListener, item, itemLongClickListener, statusClickListener)
            // Keeps the bound item on the row view, so any code that holds only the view can get
            // the data back.
            holder.itemView.tag = item
        }

        if (holder is HeadViewHolder) {
            holder.bind()
        }
        if (holder is MyAppAdHolder) {
            holder.bind(adItemCloseListener)
        }
        if (holder is GuideViewHolder) {
            holder.bind(guideCloseListener)
        }
        if (holder is RecommendViewHolder) {
            holder.bind(recommendCloseListener)
        }
        if(holder is MyAppSectionAdHolder) {
            holder.bind(quickAllListener)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * Flags are tested in order, so the first true flag wins. For example, an item with both
     * isHeader and isAd set becomes a header. The `!!` makes isQuickEmail non-null a precondition
     * for every item that reaches that check, or a NullPointerException is thrown.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position).isHeader -> ITEM_HEADER
            getItem(position).isAd -> ITEM_AD
            getItem(position).isGuide -> ITEM_GUIDE
            getItem(position).isRecommend -> ITEM_RECOMMEND
            getItem(position).isQuickEmail!! -> ITEM_QUICK_EMAIL
            else -> ITEM_NORMAL
        }
    }

    /**
     * Runs UpdateDbTask on Anko's background executor and returns its Future. A caller can block
     * on get() to wait for the write, or ignore the result.
     */
    fun updateDB(data: MyAppDbData): Future<Unit> {
        return doAsync(task = UpdateDbTask(data))
    }

    class NormalViewHolder(private val binding: MyAppListBinding) : BaseViewHolder(binding) {
        /**
         * Each bind sets the status row's visibility in every branch, because holders are recycled
         * and would otherwise keep the previous app's state.
         */
        fun bind(listener: View.OnClickListener, data: MyAppListData, longClickListener: View.OnLongClickListener, statusListener: View.OnClickListener) {

            // The status entry is only shown on the WhatsApp item
            if("com.whatsapp".equals(data.packageName)) {
                if(ABTest.showGDPR) {
                    binding.lyWhatappStutas.visibility = View.VISIBLE
                    // The event is posted on every bind of that row while the flag is on.
                    // Scrolling the row back into view posts it again.
                    EventBus.getDefault().post(StatusOnEvent(1))
                }
                else {
                    binding.lyWhatappStutas.visibility = View.GONE
                }
            }
            else {
                binding.lyWhatappStutas.visibility = View.GONE
            }

            binding.clickListener = statusListener
            binding.itemClickListener = listener
            binding.itemLongClickListener = longClickListener
            binding.data = data
            // Applies the new values at once instead of on the next frame, so a recycled row
            // doesn't briefly show the old app's data.
            binding.executePendingBindings()
        }
    }

    class HeadViewHolder(private val binding: MyAppHeaderBinding) : BaseViewHolder(binding) {
        fun bind() {
        }
    }

    class GuideViewHolder(private val binding: MyAppGuideBinding) : BaseViewHolder(binding) {
        fun bind(listener: View.OnClickListener) {
            binding.clickListener = listener;
            binding.executePendingBindings()
        }
    }

    /**
     * Starts hidden and becomes visible only when an ad material actually arrives. A failed or
     * skipped load leaves the slot collapsed.
     */
    class MyAppAdHolder(private val binding: MyAppAdBinding) : BaseViewHolder(binding) {
        fun bind(listener: View.OnClickListener) {
            // Hides everything first, because a recycled holder may still show the previous ad's
            // views until the new callback fires.
            binding.materialView.visibility = View.GONE
            binding.icon.visibility = View.GONE
            binding.grayLine1.visibility = View.GONE
            binding.grayLine2.visibility = View.GONE

            binding.clickListener = listener;
            binding.executePendingBindings()

            val account = bbase.account()
            // Precondition: the account's material config must hold an entry under this key, and
            // it must be a MaterialBean. Otherwise the cast throws.
            val id = (account.getMaterial().getOthers().get(ADConstant.AD_MY_APP_NATIVE) as AccountConfig.MaterialBean).davinciId
            val placement = AdNativeView(R.layout.item_ad_native)

            bbase.usage().recordADFeaturePv(id);
            // With a cached ad, the material is shown at once. Without one, checkCanLoad must
            // succeed before a fetch is tried.
            if (!bbase.hades().hasCache(id)) {
                bbase.hades().checkCanLoad(object : HadesManager.OnCheckCanLoadCallBack {
                    override fun OnSuccess() {
                        bbase.hades().showEmbeddedUseBBase(id, binding.materialView, placement, object : HadesManager.OnEmbeddedMaterialFetchCallback {
                            override fun onFailed() {
                                binding.materialView.visibility = View.GONE
                                binding.icon.visibility = View.GONE
                                binding.grayLine1.visibility = View.GONE
                                binding.grayLine2.visibility = View.GONE
                            }

                            override fun onSuccess(material: IEmbeddedMaterial) {
                                binding.materialView.visibility = View.VISIBLE
                                binding.icon.visibility = View.VISIBLE
                                binding.grayLine1.visibility = View.VISIBLE
                                binding.grayLine2.visibility = View.VISIBLE
                            }
                        })
                    }

                    // A token failure or error does nothing, so the ad views stay GONE from the
                    // start of bind.
                    override fun OnTokenFail() {

                    }

                    override fun OnError() {

                    }
                });
            } else {
                bbase.hades().showEmbeddedUseBBase(id, binding.materialView, placement, object : HadesManager.OnEmbeddedMaterialFetchCallback {
                    override fun onFailed() {
                        binding.materialView.visibility = View.GONE
                        binding.icon.visibility = View.GONE
                        binding.grayLine1.visibility = View.GONE
                        binding.grayLine2.visibility = View.GONE
                    }

                    override fun onSuccess(material: IEmbeddedMaterial) {
                        binding.materialView.visibility = View.VISIBLE
                        binding.icon.visibility = View.VISIBLE
                        binding.grayLine1.visibility = View.VISIBLE
                        binding.grayLine2.visibility = View.VISIBLE
                    }
                })
            }
        }
    }

    /**
     * Both grids come from one QuickVisitViewModel scoped to the activity. Every binding of this
     * holder therefore shares the same data and triggers a fresh fetch.
     */
    class MyAppSectionAdHolder(private val binding: MyAppSectionEmailBinding, val context: Context) : BaseViewHolder(binding) {
        private var mQuickVisitViewModel: QuickVisitViewModel? = null
        fun bind(listener: View.OnClickListener) {
            // The cast throws ClassCastException unless the adapter's context is a
            // FragmentActivity.
            mQuickVisitViewModel = ViewModelProviders.of(context as FragmentActivity).get(QuickVisitViewModel::class.java)
            mQuickVisitViewModel?.fetchQuickVisitData()
            // a rebind replaces the observers of the earlier bind
            mQuickVisitViewModel?.getEmailDatas()?.removeObservers(context as LifecycleOwner)
            mQuickVisitViewModel?.getQuickVisitDatas()?.removeObservers(context as LifecycleOwner)
            // Each non-empty emission builds a new SocialAdapter. An empty or null list hides both
            // the container and the grid.
            mQuickVisitViewModel?.getEmailDatas()?.observe(context as LifecycleOwner, Observer<List<QuickVisitListData>> { list ->
                if (list == null || list.size == 0)  {
                    binding.socialContainer.visibility = View.GONE
                    binding.socialGrid.visibility = View.GONE
                } else {
                    binding.socialContainer.visibility = View.VISIBLE
                    binding.socialGrid.visibility = View.VISIBLE
                    binding.title = context.getString(R.string.social_media)
                    binding.socialGrid.adapter = SocialAdapter(list)
                }
            })
            // This list feeds the emailContainer and emailGrid views, while the getEmailDatas list above
            // feeds the social views.
            mQuickVisitViewModel?.getQuickVisitDatas()?.observe(context as LifecycleOwner, Observer<List<QuickVisitListData>> { list ->
                if (list == null || list.size == 0)  {
                    binding.emailContainer.visibility = View.GONE
                    binding.emailGrid.visibility = View.GONE
                } else {
                    binding.emailContainer.visibility = View.VISIBLE
                    binding.emailGrid.visibility = View.VISIBLE
                    binding.subtitle = context.getString(R.string.email)
                    binding.emailGrid.adapter = SocialAdapter(list)
                }
            })

            binding.clickListener = listener

            binding.executePendingBindings()
        }
    }

    /**
     * The whole strip is rebuilt from RecomAppHelper on every bind. Each recommended app adds one
     * child view to recommend_app_layout, and four items fill the screen width.
     */
    class RecommendViewHolder(private val binding: MyAppRecommendBinding) : BaseViewHolder(binding) {

        fun bind(listener: View.OnClickListener) {
            var recommendAppDataList : List<RecommendAppData> = emptyList()
            // If getList throws, the stored recommendation index is reset to 0. The list stays
            // empty, so the strip is hidden.
            try {
                recommendAppDataList = RecomAppHelper.getList()
            }
            catch (ex : Exception) {
                PreferencesHelper.getInstance().recommendAppIndex = 0
            }

            val recommendAppLayout : LinearLayout = itemView.findViewById(R.id.recommend_app_layout)

            // An empty list hides appsLayout and skips the click and binding setup.
            if(recommendAppDataList.isEmpty()) {
                binding.appsLayout.visibility = View.GONE
            }
            else {


                binding.clickListener = listener

                binding.executePendingBindings()

                var width = 0
                if(itemView.context != null) {
                    val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val dm = DisplayMetrics()
                    if (wm != null) {
                        wm.defaultDisplay.getMetrics(dm)
                        width = dm.widthPixels
                    }
                }
                else {
                    // Used only when the item view has no context, as a fixed screen width in
                    // pixels.
                    width = 1080
                }


                val padding = 32f
                // The four columns share the screen width minus the 32dp padding. For example, at
                // width 1080 with dpToPx(32f) returning 96, each item is (1080 - 96) / 4 = 246 px
                // wide.
                val itemWidth = (width - DensityUtils.dpToPx(padding)) / 4

                // Clears children from the previous bind, so a recycled holder doesn't duplicate
                // items.
                recommendAppLayout.removeAllViews()

                for (recommendAppData in recommendAppDataList) {

                    val item = LayoutInflater.from(itemView.context).inflate(R.layout.item_single_recommend_app, null)

                    val title = item.findViewById<TextView>(R.id.title)
                    val image = item.findViewById<ImageView>(R.id.img)

                    title.text = recommendAppData.name
                    // The icon is looked up by its resource field name
                    val iconField = R.mipmap::class.java.getField(recommendAppData.icon)
                    // For a static field, Field.getInt ignores its object argument, so the name
                    // passed here has no effect on the resource id read.
                    image.setImageResource(iconField.getInt(iconField.getName()))

                    val itemLayoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT)
                    item.layoutParams = itemLayoutParams

                    recommendAppLayout.addView(item)
                    // One show event is recorded per item each time the strip is bound, so
                    // rebinding records them again.
                    UsageTracker.recordEventValue(UsageTracker.getRecommendSocialAppItemShow(), recommendAppData.name)
                    item.setOnClickListener(RecommendAppClickListener(this, recommendAppData))
                }
            }
        }


    }

    /**
     * Feeds a quick-visit list into a flow grid. getCount requires a non-null list, because `!!`
     * throws on null.
     */
    class SocialAdapter(var list: List<QuickVisitListData>? = null) : FlowBaseAdapter() {
        override fun getCount(): Int {
            return list?.size!!
        }

        override fun getView(position: Int, parent: ViewGroup?): View {
            val item = list?.get(position)
            // Inflates a fresh binding for each position with no view reuse, so every call creates
            // a new view.
            val binding = ItemSectionIconBinding.inflate(LayoutInflater.from(parent?.context))
            binding.data = item
            // Each icon gets its own click listener built with the item and the parent grid.
            binding.clickListener = SocialItemClickListener(item, parent)
            return binding.root
        }

    }

}
