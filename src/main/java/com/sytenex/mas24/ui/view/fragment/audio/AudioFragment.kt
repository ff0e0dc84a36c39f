/*
 * Shows an audio section whose menu entry arrives as a parcelable argument, with a title, a
 * pull-to-refresh list and an optional latest-newsletter shortcut. After the view is created, the
 * fragment reads the menu, subscribes to the view model's data state and asks the view model to
 * load the menu's datos. Loading states drive the refresh spinner and loading layer. Success data
 * is split so that the newsletter entry sets up a shortcut and radio or play covers enable the
 * list. Errors show a no-content panel whose retry, like a swipe refresh, clears the UI and
 * reloads.
 */
package com.sytenex.mas24.ui.view.fragment.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytenex.mas24.data.model.api.Item
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.databinding.FragmentAudioBinding
import com.sytenex.mas24.domain.enums.ApiDataType
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.fragment.audio.adapter.AudioAdapter
import com.sytenex.mas24.ui.view.fragment.audio.adapter.data.AudioAdapterData
import com.sytenex.mas24.ui.view.fragment.audio.viewmodel.AudioViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioFragment : Hilt_AudioFragment() {

    companion object {
        /**
         * Callers must put the Menu under this key in the arguments bundle; without it the title
         * is empty and nothing is loaded.
         */
        const val MENU_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.main.fragment.audio.audio_fragment_menu_parcelable_key"
    }

    private lateinit var binding: FragmentAudioBinding
    /**
     * Stays null when the arguments lack the key, and every later step then treats the section as
     * empty.
     */
    private var menu: Menu? = null
    private val viewModel: AudioViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAudioBinding.inflate(inflater, container, false)
        // It is set here because sendAdobeStats and the list setup in onViewCreated read it.
        fragmentContext = requireContext()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAdobeStats()

        // This must run before setTitle and getDatosContent, because both read menu.
        configureArguments()
        setTitle()

        subscribeDataStateContentObservers()
        configureSwipeRlLayout()

        getDatosContent()
    }

    private fun configureArguments() {
        arguments?.let { bundle ->
            menu = BundleCompat.getParcelable(bundle, MENU_PARCELABLE_KEY, Menu::class.java)
        }
    }

    private fun setTitle() {
        try {
            // A null menu or null tituloSeccion gives an empty title instead of failing.
            binding.title.text = menu?.tituloSeccion ?: emptyString()
        } catch (e: Exception) {
            // no es posible establecer el título de la sección actual
        }
    }

    private fun configureSwipeRlLayout() {
        try {
            // The old content is cleared first so that a failed reload does not leave stale rows
            // or a stale newsletter button.
            binding.swipeRl.setOnRefreshListener {
                clearContent()
                getDatosContent()
            }
        } catch (e: Exception) {
            // no es posible inicializar el SwipeRefreshLayout
        }
    }

    /**
     * The collection is tied to lifecycleScope, so it ends when the fragment is destroyed.
     */
    private fun subscribeDataStateContentObservers(): Job =
        lifecycleScope.launch {
            viewModel.dataStateContent.collect { response ->
                when (response) {
                    // Null is the state before any request, and it changes nothing on screen.
                    null -> {}
                    is DataState.Loading -> {
                        binding.swipeRl.isRefreshing = true
                        binding.loadingLayer.visibility = View.VISIBLE
                    }

                    is DataState.Success<*> -> {
                        binding.swipeRl.isRefreshing = false
                        binding.loadingLayer.visibility = View.GONE
                        binding.noContent.visibility = View.GONE
                        // The cast is unchecked, so the view model must emit an ArrayList of
                        // AudioAdapterData in Success.
                        setupContent(response.data as ArrayList<AudioAdapterData>)
                    }

                    is DataState.Error -> {
                        binding.swipeRl.isRefreshing = false
                        binding.loadingLayer.visibility = View.GONE
                        configNoContent(response) {
                            clearContent()
                            getDatosContent()
                        }
                    }
                }
            }
        }

    private fun getDatosContent() {
        // With no menu, no request is made, and the screen stays without a spinner or an error
        // panel.
        menu?.also { viewModel.getDatosContent(it.datos) }
    }

    private fun setupContent(audioAdapterDataList: ArrayList<AudioAdapterData>) {
        try {
            // The filter also has side effects: it configures the newsletter while it decides
            // which entries count as playable.
            val playContentList = audioAdapterDataList.filter { audioAdapterData ->
                val tipoPortadaAudio: String = audioAdapterData.datos.tipo ?: emptyString()

                when {
                    // If a newsletter entry has an empty itemList, the index access throws, and
                    // the catch below skips the list setup for the whole response.
                    tipoPortadaAudio == ApiDataType.BOLETIN.type -> {
                        // del boletín sólo se muestra el primer elemento (el último boletín)
                        val newsLetter: Item = audioAdapterData.itemList[0]
                        setupLastNewsLetter(newsLetter)
                        false
                    }

                    tipoPortadaAudio == ApiDataType.RADIO.type ||
                            tipoPortadaAudio == ApiDataType.PORTADA_PLAY.type -> {
                        true
                    }

                    else -> {
                        // el resto de tipos de portada de audio se descartan
                        false
                    }
                }
            }

            // With no radio or play-cover entry the list stays unconfigured. For example, a
            // response holding only a newsletter shows just the newsletter button.
            if (playContentList.isNotEmpty()) {
                configureContentRv(audioAdapterDataList)
            }

        } catch (e: Exception) {
            // posible error en el adaptador o adaptadores del contenido del fragmento
        }
    }

    private fun configureContentRv(audioAdapterDataList: ArrayList<AudioAdapterData>) {
        try {
            binding.contentRv.apply {
                layoutManager = LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false)
                // Tapping a row launches the tapped Item with the fragment context.
                adapter = AudioAdapter(audioAdapterDataList) { item ->
                    item.launch(fragmentContext)
                }.apply { setHasStableIds(true) }
            }

        } catch (e: Exception) {
            // posible error en el adaptador de todos los datos del fragmento
        }
    }

    private fun setupLastNewsLetter(item: Item) {
        try {
            binding.lastNewsletter.visibility = View.VISIBLE
            binding.lastNewsletter.setOnClickListener {
                // A newsletter item with a null or empty id shows the button, but the tap does
                // nothing.
                if (!item.id.isNullOrEmpty()) {
                    item.launch(fragmentContext)
                }
            }
        } catch (e: Exception) {
            // no es posible mostrar el último boletín
        }
    }

    /**
     * Removing the layout manager and adapter empties the list until the next Success supplies a
     * new adapter.
     */
    private fun clearContent() {
        try {
            binding.lastNewsletter.visibility = View.GONE

            binding.contentRv.apply {
                layoutManager = null
                adapter = null
            }
        } catch (e: Exception) {
            // no es posible liberar todo el contenido de las ui
        }
    }

    /**
     * The text and animation come from the error state's resources, and each call replaces the
     * retry listener.
     */
    private fun configNoContent(dataState: DataState.Error, retryClick: () -> Unit) {
        binding.noContent.visibility = View.VISIBLE
        binding.noContentTxt.setText(dataState.resourceText)
        binding.noContentImg.setAnimation(dataState.resourceImage)
        binding.noContentImg.playAnimation()

        binding.noContentRetry.setOnClickListener {
            retryClick()
        }
    }

    /**
     * The screen view is sent again on each resume and also once in onViewCreated.
     */
    override fun onFragmentResume() {
        sendAdobeStats()
        super.onFragmentResume()
    }

    private fun sendAdobeStats() {
        AdobeMobileSingleton.getInstance()
            .sendScreenView(
                fragmentContext,
                lifecycleScope,
                "Audios",
                null
            )
    }
}
