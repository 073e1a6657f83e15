package jackpot

import tech.lanbelix.rushsport.rsp_core.models.response.RspJackpotSlotImage

/**
 * The slot machine's six wheels: the slots in their order, each image name ("image_3") giving its
 * symbol's 1-based index; a missing or unknown slot shows symbol 1.
 */
object SlotCombinations {
    private const val WHEELS = 6

    fun toCombination(slots: List<RspJackpotSlotImage>?): Array<Int> {
        val ordered = slots.orEmpty().sortedBy { it.order ?: 0 }
        return Array(WHEELS) { i -> ordered.getOrNull(i)?.key?.substringAfterLast('_')?.toIntOrNull() ?: 1 }
    }

    fun build(slots: List<RspJackpotSlotImage>?): Array<Int> = toCombination(slots)
}
