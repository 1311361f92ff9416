package holder

typealias ValueHolder<T> = androidx.lifecycle.MutableLiveData<T>
