/*
 * Shows the video list for one menu section passed in the fragment arguments. onViewCreated reads
 * the Menu, sets the title, starts collecting the view model's data state, wires pull-to-refresh
 * and then requests content from the menu's datos. Loading, error and success states drive the
 * refresh spinner, a loading overlay, a no-content panel with retry, and a fresh vertical adapter.
 * configureArguments must run before setTitle and getDatosContent, because both read menu.
 */
package com.sytenex.mas24.ui.view.fragment.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytenex.mas24.data.model.estructura.Menu
import com.sytenex.mas24.databinding.FragmentVideoBinding
import com.sytenex.mas24.domain.singleton.AdobeMobileSingleton
import com.sytenex.mas24.domain.viewmodelobjs.DataState
import com.sytenex.mas24.ext.emptyString
import com.sytenex.mas24.ext.launch
import com.sytenex.mas24.ui.view.base.BaseFragment
import com.sytenex.mas24.ui.view.fragment.video.adapter.VideoAdapter
import com.sytenex.mas24.ui.view.fragment.video.adapter.data.VideoAdapterData
import com.sytenex.mas24.ui.view.fragment.video.viewmodel.VideoViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoFragment : Hilt_VideoFragment() {


    companion object {

        /**
         * Key under which the caller stores the Menu parcelable; if it is absent, menu stays null
         * and nothing is loaded.
         */
        const val MENU_PARCELABLE_KEY =
            "com.sytenex.mas24.ui.view.main.fragment.video.video_fragment_menu_parcelable_key"
    }



    private lateinit var binding:FragmentVideoBinding

    /**
     * Stays null without arguments or the key, so the title is empty and getDatosContent does
     * nothing.
     */
    private var menu: Menu?=null

    private val viewModel: VideoViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FragmentVideoBinding.inflate(inflater,container,false)

        // Set here so later calls, including sendAdobeStats in onViewCreated and adapter creation,
        // have a context.
        fragmentContext = requireContext()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        sendAdobeStats()

        configureArguments()

        setTitle()

        // Collection starts before the first load is requested, so states emitted by that request
        // reach the UI.
        subscribeDataStateContentObservers()

        configureSwipeRlLayout()

        getDatosContent()

    }

    private fun configureArguments() {

        arguments?.let {

            // BundleCompat gives the typed getParcelable across API levels.
            menu = BundleCompat.getParcelable(it, MENU_PARCELABLE_KEY,Menu::class.java)
        }
    }

    private fun setTitle() {

        try {

            // Falls back to empty text when either menu or its tituloSeccion is null.
            binding.title.text = if (menu != null) menu!!.tituloSeccion ?: "" else emptyString()

        }catch (ex:Exception){

            //TODO: Registrar error
        }
    }

    private fun configureSwipeRlLayout(){

        try {

            // The current list is dropped first so stale items are not shown during the reload.
            binding.swipeRl.setOnRefreshListener {

                clearContent()

                getDatosContent()
            }
        }catch (ex:Exception){

            //TODO: Registrar error
        }

    }

    /**
     * Runs in the fragment's lifecycleScope, not the view's.
     */
    private fun subscribeDataStateContentObservers() = lifecycleScope.launch {

        viewModel.dataStateContent.collect{dataState ->

            when(dataState){
                // A null state leaves the UI untouched.
                null -> {}

                is DataState.Error->{

                    binding.swipeRl.isRefreshing = false

                    binding.loadingLayer.visibility = View.GONE

                    // Retry does the same clear-and-reload as pull-to-refresh.
                    configNoContent(dataState){

                        clearContent()

                        getDatosContent()
                    }
                }

                is DataState.Loading->{

                    binding.swipeRl.isRefreshing = true

                    binding.loadingLayer.visibility = View.VISIBLE
                }

                is DataState.Success-> {
                    binding.swipeRl.isRefreshing = false

                    binding.loadingLayer.visibility = View.GONE

                    binding.noContent.visibility = View.GONE

                    // Each success replaces the layout manager and adapter instead of updating the
                    // existing one.
                    configureContentRv(dataState.data)
                }
            }
        }
    }

    private fun getDatosContent(){

        menu?.let {
            viewModel.getDatosContent(it.datos)
        }
    }

    private fun configureContentRv(videoAdapterDataList:ArrayList<VideoAdapterData>) {

        try {

            binding.contentRv.layoutManager = LinearLayoutManager(fragmentContext,RecyclerView.VERTICAL,false)

            val adapter = VideoAdapter(fragmentContext,videoAdapterDataList){

                // A tapped item opens itself through its launch extension.
                it.launch(fragmentContext)
            }

            // Tells RecyclerView that item ids from the adapter stay fixed per item.
            adapter.setHasStableIds(true)

            binding.contentRv.adapter = adapter

        }catch (ex:Exception){

            //TODO: Registrar error
        }
    }

    private fun clearContent(){

        try {

            // Detaching both empties the visible list until the next success.
            binding.contentRv.layoutManager = null

            binding.contentRv.adapter = null

        }catch (ex:Exception){

            //TODO: Registrar error
        }
    }

    private fun configNoContent(dataState: DataState.Error,retryClick:()->Unit){

        binding.noContent.visibility = View.VISIBLE

        // Text and animation come as resource ids carried on the error state.
        binding.noContentTxt.setText(dataState.resourceText)

        binding.noContentImg.setAnimation(dataState.resourceImage)

        binding.noContentImg.playAnimation()

        // Replaces any earlier listener, so repeated errors do not stack retries.
        binding.noContentRetry.setOnClickListener { retryClick() }
    }

    override fun onFragmentResume() {

        // Reports the screen view again on each resume, besides the report from onViewCreated.
        sendAdobeStats()

        super.onFragmentResume()
    }

    private fun sendAdobeStats(){

        // Sends the screen name "Videos" with no extra data.
        AdobeMobileSingleton.getInstance().sendScreenView(fragmentContext,lifecycleScope,"Videos",null)
    }
}
