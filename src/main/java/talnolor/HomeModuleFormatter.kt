package talnolor

/**
 * Writes a home module with its state as one item of the stored module list (`id:STATE`); [HomeModuleParser] reads
 * it back.
 */
object HomeModuleFormatter : (HomeModuleConfig) -> CharSequence {
    const val SEPARATOR = ':'

    override fun invoke(config: HomeModuleConfig): CharSequence = "${config.module.id}$SEPARATOR${config.state.name}"
}
