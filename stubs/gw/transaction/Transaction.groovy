// Stand-in for the Guidewire host class gw.transaction.Transaction; not part of the library.
package gw.transaction

import gw.pl.persistence.core.Bundle

class Transaction {
  interface BlockRunnable {
    void run(Bundle bundle)
  }

  static void runWithNewBundle(BlockRunnable block, String user) {
    Bundle bundle = new Bundle(user)
    block.run(bundle)
    bundle.commit()
  }
}
