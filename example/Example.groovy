// Plays the calling code against the Guidewire stand-in in stubs/.
import com.melmeto.ebs.gw.DomainMetaHelper
import com.melmeto.ebs.gw.GroovyBeanProcessors
import com.melmeto.ebs.gw.util.GuidewireUtils
import entity.Address
import entity.Contact

Map response = [errors: []]
// The closure gets the bundle plus the trailing ids as params; whatever it returns (here the list
// of ids) is the wrapper's result once the bundle commits.
def ids = DomainMetaHelper.domainTransactionWithNoBean(response, { bundle, params ->
  params.collect { id ->
    Contact c = bundle.add(new Contact(PublicId: id, FirstName: 'Ann'))
    // The address is set on the copy that bundle.add returned, since that copy, not the new
    // Contact, is what gets committed.
    c.PrimaryAddress = new Address(PublicId: "${id}-a", City: 'Sofia')
    c.AllAddresses = [c.PrimaryAddress]
    id
  }
}, 'c1', 'c2')
println "committed: ${ids}"

GuidewireUtils utils = new GuidewireUtils()
// Calls setFirstName('Bob') on a writable copy of c1 and commits it, so a fresh lookup shows the
// new name.
def name = DomainMetaHelper.domainTransaction(utils.findByPublicId(Contact, 'c1'), response, 'setFirstName', 'Bob')
println "setFirstName returned ${name}; c1 is now ${utils.findByPublicId(Contact, 'c1').FirstName}"

// For 'gender' the typeKeyScript value is bound as y, and for 'address' the nested fields run
// against the bean that beanScript yields.
List setFields = [
  [name: 'first', script: 'x.FirstName = "Carl"'],
  [name: 'gender', typeKeyScript: 'typekey.GenderType.TC_M', script: 'x.Gender = y'],
  [name: 'address', beanScript: 'x.PrimaryAddress', fields: [[name: 'city', script: 'x.City = "Varna"']]],
]
// With a null method name the closure's result argument is unused; the field list arrives as
// params, and each entry is applied to the writable bean.
DomainMetaHelper.domainTransaction(utils.findByPublicId(Contact, 'c2'), response, null, { bean, result, params ->
  params.each { GroovyBeanProcessors.processSetFieldsScriptOnly(it, bean, response.errors) }
}, setFields as Object[], new Object[0])

Contact c2 = utils.findByPublicId(Contact, 'c2')
// UpdateUser shows the commit user, 'sau' unless mm.cc.user is set.
println "found ${c2.PublicId}, updated by ${c2.UpdateUser}"
// Order matters: 'greeting' reads the already written 'first' through y, and 'mistake' only adds
// an error without stopping the rest.
List getFields = [
  [name: 'first', script: 'x.FirstName'],
  [name: 'greeting', script: '"Hello " + y.first'],
  [name: 'gender', script: 'x.Gender'],
  [name: 'addresses', isArray: true, script: 'x.AllAddresses', fields: [[name: 'city', script: 'x.City']]],
  [name: 'primary', script: 'x.PrimaryAddress', fields: [[name: 'city', script: 'x.City']]],
  [name: 'mistake', script: 'x.NoSuchField'],
]
// Results go straight into response, and errors into its own errors list, so the printed response
// holds both.
getFields.each { GroovyBeanProcessors.processGetFieldsMethod(it, c2, response, response.errors) }
println "response: ${response}"
println "errors: ${response.errors}"
