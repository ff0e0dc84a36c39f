package com.sytenex.mas24.ui.view.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteButton
import com.sytenex.mas24.core.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclasses must assign fragmentContext; only they can set it, and the cast button check reads
 * it.
 */
open class BaseFragment : Fragment() {

   lateinit var fragmentContext: Context
       protected set

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      // The cast button lookup waits one second after the view is created; lifecycleScope cancels
      // it if the fragment is destroyed first.
      lifecycleScope.launch {
         delay(1000)
         checkCastButton(view)
      }
   }

   // Aplica los insets de las barras del sistema como padding de la vista
   fun applyInsets(v: View) {
      try {
         ViewCompat.setOnApplyWindowInsetsListener(v) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
               systemBars.left,
               systemBars.top,
               systemBars.right,
               systemBars.bottom
            )
            // Insets are returned unconsumed, so child views still receive them.
            insets
         }
      } catch (e: Exception) {
      }
   }

   // Si el layout del fragment tiene botón de cast, lo configura desde MainActivity
   private fun checkCastButton(view: View) {
      try {
         // Reading fragmentContext before it is assigned throws, and the catch below then skips
         // cast setup.
         if (fragmentContext != null) {
            val mediaRouteButton: MediaRouteButton? =
               view.findViewById(com.sytenex.mas24.R.id.cast_button)
            // Layouts without cast_button get no cast setup, and it is applied only while App
            // holds a mainActivity.
            if (mediaRouteButton != null) {
               (fragmentContext.applicationContext as App).mainActivity?.configCastButton(
                  mediaRouteButton
               )
            }
         }
      } catch (e: Exception) {
      }
   }

   // Sobreescribir cuando el fragment es destruido
   open fun onFragmentDestroy() {}

   // Sobreescribir cuando el fragment es visible
   open fun onFragmentResume() {}
}
