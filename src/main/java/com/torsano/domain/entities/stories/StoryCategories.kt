package com.torsano.domain.entities.stories

import com.torsano.domain.entities.Category

internal object StoryCategories {
    /**
     * The first of the given categories that the story belongs to, matched by id.
     */
    fun findCategory(story: Story, categories: List<Category>?): Category? =
        categories?.firstOrNull { category -> story.categories.any { it.id == category.id } }
}
