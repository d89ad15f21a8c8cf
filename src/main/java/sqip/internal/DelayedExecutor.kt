package sqip.internal

/**
 * Runs an action at a given time of the executor's clock.
 */
internal interface DelayedExecutor {
  /**
   * at is a time on the executor's clock, not a delay from now.
   */
  fun execute(at: Long, action: () -> Unit)
}
