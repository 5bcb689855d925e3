package featurediscovery

import skeleton.system.ResourceData

/** The resources that the feature-discovery tap targets are drawn with. */
class FeatureDiscoveryResources(private val resourceData: ResourceData)
