package talnolor

/**
 * The lock of the offline routing kernel: the kernel repositories hold it (`synchronized(KernelAccess::class.java)`)
 * around their calls into the kernel, so that those calls run one at a time across all instances.
 */
object KernelAccess
