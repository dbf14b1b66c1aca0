package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

/**
 * The kids' onboarding: its [pages], the [currentPage] and which of the pager's buttons show.
 */
class OnboardingViewModel : ViewModel() {

    @JvmField
    var pages: List<BaseOnboardingPage> = emptyList()

    @JvmField
    val currentPage = MutableLiveData<Int>()

    /** Back shows after the first page. */
    @JvmField
    val previousVisible: LiveData<Boolean> = currentPage.map { it > 0 }

    /** Next shows up to the last page but one, close on the last page. */
    @JvmField
    val nextVisible: LiveData<Boolean> = currentPage.map { it < pages.lastIndex }

    @JvmField
    val closeVisible: LiveData<Boolean> = currentPage.map { it >= pages.lastIndex }

    @JvmField
    val nextEnabled = EnabledStateLiveData(this)

    fun setCurrentPage(page: Int) {
        currentPage.value = page
    }
}

/**
 * Whether the onboarding can go on: while its current page is one of its pages.
 */
class EnabledStateLiveData(model: OnboardingViewModel) : MediatorLiveData<Boolean>() {
    init {
        addSource(model.currentPage) { value = it in model.pages.indices }
    }
}
