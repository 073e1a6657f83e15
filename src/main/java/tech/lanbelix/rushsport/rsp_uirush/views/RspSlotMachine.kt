/*
 * Six-reel slot view in which each reel is a RecyclerView with its own SlotWheelAdapter and
 * RspSlotLayoutManager, and all reels share one view pool. applyCombination builds each reel's
 * strip from the symbols list plus one chosen symbol, then reverses it. Reversing leaves the
 * chosen symbol at index 0, and each reel is then placed at its far end.
 */
package tech.lanbelix.rushsport.rsp_uirush.views

import adapter.SlotWheelAdapter
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import tech.lanbelix.rushsport.R

class RspSlotMachine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val wheel1Adapter = SlotWheelAdapter()
    private val wheel2Adapter = SlotWheelAdapter()
    private val wheel3Adapter = SlotWheelAdapter()
    private val wheel4Adapter = SlotWheelAdapter()
    private val wheel5Adapter = SlotWheelAdapter()
    private val wheel6Adapter = SlotWheelAdapter()


    private val wheel1:RecyclerView
    private val wheel2:RecyclerView
    private val wheel3:RecyclerView
    private val wheel4:RecyclerView
    private val wheel5:RecyclerView
    private val wheel6:RecyclerView
    private val symbols: MutableList<Bitmap> = mutableListOf()
    private val reelItems: MutableList<Any> = mutableListOf()
    /**
     * Shared by all six reels, so item views created for one reel can be reused by the others.
     */
    private val recycledPool = RecyclerView.RecycledViewPool()
    private var wheels: List<RecyclerView> = emptyList()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.rsp_view_slot, this,true)
        wheel1= view.findViewById(R.id.wheel1Rv)
        wheel2= view.findViewById(R.id.wheel2Rv)
        wheel3= view.findViewById(R.id.wheel3Rv)
        wheel4= view.findViewById(R.id.wheel4Rv)
        wheel5= view.findViewById(R.id.wheel5Rv)
        wheel6= view.findViewById(R.id.wheel6Rv)
        wheels = listOf(wheel1,wheel2,wheel3,wheel4,wheel5,wheel6)
        wheel1.adapter = wheel1Adapter
        wheel2.adapter = wheel2Adapter
        wheel3.adapter = wheel3Adapter
        wheel4.adapter = wheel4Adapter
        wheel5.adapter = wheel5Adapter
        wheel6.adapter = wheel6Adapter
        wheels.forEach { wheel ->
            wheel.setHasFixedSize(true)
            wheel.setRecycledViewPool(recycledPool)
            // Each reel needs its own layout manager instance, since a LayoutManager cannot be
            // attached to two RecyclerViews at once.
            wheel.layoutManager = RspSlotLayoutManager(view.context)
        }
        AnimationUtils.loadAnimation(context, R.anim.rsp_bounce_anim)
    }

    /**
     * combination holds one 1-based symbol index per reel. It needs at least six entries, each
     * between 1 and symbols.size, or subList throws. With fewer than six symbols the call does
     * nothing.
     */
    fun applyCombination(combination: Array<Int> = arrayOf(4, 3, 1, 1, 6,2)) {
        if (symbols.size < 6) return

        // Each wheel ends on its symbol from the combination; the extra leading symbols stagger the wheels
        val wheelItems1 = symbols + symbols.subList(combination[0] - 1, combination[0])
        val wheelItems2 = symbols + symbols.subList(0, 1) + symbols.subList(combination[1] - 1, combination[1])
        val wheelItems3 = symbols + symbols.subList(0, 2) + symbols.subList(combination[2] - 1, combination[2])
        val wheelItems4 = symbols + symbols.subList(0, 3) + symbols.subList(combination[3] - 1, combination[3])
        val wheelItems5 = symbols + symbols.subList(0, 4) + symbols.subList(combination[4] - 1, combination[4])
        val wheelItems6 = symbols + symbols.subList(0, 5) + symbols.subList(combination[5] - 1, combination[5])

        // With six symbols, reel k holds 6 + k items. For example, with combination[1] = 3, reel 2
        // is the six symbols, then symbol 1, then symbol 3, giving 8. The view cache is sized to
        // the whole strip, so scrolled-off items stay cached instead of being rebound.
        wheel1.setItemViewCacheSize(wheelItems1.size)
        wheel2.setItemViewCacheSize(wheelItems2.size)
        wheel3.setItemViewCacheSize(wheelItems3.size)
        wheel4.setItemViewCacheSize(wheelItems4.size)
        wheel5.setItemViewCacheSize(wheelItems5.size)
        wheel6.setItemViewCacheSize(wheelItems6.size)

        // Reversing moves the chosen symbol to index 0 and the first symbol of the list to the
        // end.
        wheel1Adapter.setItems(wheelItems1.reversed())
        wheel2Adapter.setItems(wheelItems2.reversed())
        wheel3Adapter.setItems(wheelItems3.reversed())
        wheel4Adapter.setItems(wheelItems4.reversed())
        wheel5Adapter.setItems(wheelItems5.reversed())
        wheel6Adapter.setItems(wheelItems6.reversed())


        // Starts each reel at its last index; a reel without an adapter falls back to position 0.
        wheels.forEach { w ->
            w.scrollToPosition((w.adapter?.itemCount ?: 1) - 1)
        }
    }
}
