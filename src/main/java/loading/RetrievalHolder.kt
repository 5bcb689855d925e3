package loading

import skeleton.network.Retrieval

/**
 * Holds the app's Retrieval for the loaders.
 */
class RetrievalHolder(val retrieval: Retrieval)
